package tables;

/**
 * One entry of a SampleTable: the index of the data buffer it fills (field 0, uint32), the type
 * of its encoding (field 1, 1 = LinearTable, 2 = FloatTable) and the encoding table (field 2).
 */
public final class SampleEntry extends FlatTable {
    public long bufferIndex() {
        int o = fieldOffset(0);
        return o == 0 ? 0 : bb.getInt(bbPos + o) & 0xFFFFFFFFL;
    }

    public byte dataType() {
        int o = fieldOffset(1);
        return o == 0 ? 0 : bb.get(bbPos + o);
    }

    /** Points table at this entry's encoding table. */
    public FlatTable data(FlatTable table) {
        int o = fieldOffset(2);
        if (o == 0) {
            return null;
        }
        table.init(indirect(bbPos + o), bb);
        return table;
    }
}
