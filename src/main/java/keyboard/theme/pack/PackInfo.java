/*
 * Holds a theme pack's display name, directory and package name, converts them to and from JSON
 * under the keys name, pack_path and package_name, and checks the pack's files on disk.
 */
package keyboard.theme.pack;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

import app.graphics.FileHelper;

public class PackInfo {

    public String name;
    public String packPath;
    public String packageName;

    public PackInfo() {
        name = "";
    }

    public PackInfo(String name, String path, String packageName) {
        this.name = name;
        this.packPath = path;
        this.packageName = packageName;
    }

    /**
     * Missing pack_path or package_name keys become empty strings through optString, so isValid
     * later returns false for them; any exception yields null rather than a partly filled object.
     */
    public static PackInfo fromJson(JSONObject json) {
        try {
            PackInfo info = new PackInfo();
            info.name = json.optString("name", "");
            info.packPath = json.optString("pack_path");
            info.packageName = json.optString("package_name");
            return info;
        } catch (Exception ignore) {
        }
        return null;
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("name", name);
            json.put("pack_path", packPath);
            json.put("package_name", packageName);
            return json;
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Both strings must be non-empty before any File is built, and the pack passes only if
     * packPath is a directory that holds res/colors.xml.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(packPath)
                && !TextUtils.isEmpty(packageName)
                && FileHelper.isDirectory(new File(packPath))
                && FileHelper.isFile(new File(packPath + File.separator + "res/colors.xml"));
    }
}
