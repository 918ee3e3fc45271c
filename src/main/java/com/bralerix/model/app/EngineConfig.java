package com.bralerix.model.app;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * assets/engine.json: the default engine type and the version of each engine.
 */
@JsonObject
public class EngineConfig {
    @JsonField
    public int defaultEngineType;
    @JsonField
    public List<EngineInfo> engineInfos;

    @JsonObject
    public static class EngineInfo {
        @JsonField
        public int engineType;
        @JsonField
        public int engineVersion;
    }
}
