#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR's classes.jar and libs/*.jar onto the class path (target/classes; test-only AARs into
   target/test-classes): Maven puts no AAR on a class path.
2. Compiles each AAR's res/ and src/main/res with Debian's aapt2 and links them, app resources last, against
   framework-res.apk into target/app.apk (with src/main/assets), writing R.java for the app package, every AAR package and the
   project's module R packages (target/generated-sources/r).
3. Copies src/main/java less the paths listed in excluded-sources.txt into target/src-main, which is what
   the compilers build.
4. Points Robolectric at the linked APK (com/android/tools/test_config.properties on the test class path).
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AAPT2 = os.environ.get("AAPT2", "/usr/lib/android-sdk/build-tools/debian/aapt2")
FRAMEWORK = os.environ.get("FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk")
APP_PACKAGE = "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes"
# R packages of the project's modules (and of libraries that no registry serves) that the code imports
MODULE_R_PACKAGES = [
    "com.synovik.inputmethod", "com.kk.widget", "com.kk.valtara.style", "com.kk.valtara.max",
    "com.kk.valtara.ext", "com.kk.valtara.admob", "com.kika.modulesound", "com.tallatro.util",
    "com.mbridge.msdk",
]


def run(cmd):
    proc = subprocess.run(cmd, capture_output=True, text=True)
    if proc.returncode != 0:
        sys.stderr.write(proc.stdout + proc.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))
    return proc.stdout


def unpack_jars(aar, dest, names):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                data = z.read(name)
                tmp = os.path.join(TARGET, "tmp.jar")
                with open(tmp, "wb") as f:
                    f.write(data)
                with zipfile.ZipFile(tmp) as jar:
                    for entry in jar.namelist():
                        if entry.endswith("/") or (entry.startswith("META-INF/") and not entry.endswith(".kotlin_module")):
                            continue
                        jar.extract(entry, dest)
                        names.append(entry)
                os.remove(tmp)


def aar_package(aar):
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        r_txt = z.read("R.txt").decode("utf-8") if "R.txt" in z.namelist() else ""
    return re.search(r'package="([^"]+)"', manifest).group(1), bool(r_txt.strip())


def compile_aar_res(aar, flat_dir):
    base = os.path.basename(aar)[:-4]
    out = os.path.join(flat_dir, base + ".zip")
    if os.path.exists(out):
        return out
    res_dir = os.path.join(TARGET, "aar-res", base)
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not names:
            return None
        for n in names:
            z.extract(n, res_dir)
    run([AAPT2, "compile", "--dir", os.path.join(res_dir, "res"), "-o", out])
    return out


def copy_sources():
    excluded = []
    with open(os.path.join(ROOT, "excluded-sources.txt")) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                excluded.append(line.rstrip("/"))
    src = os.path.join(ROOT, "src", "main", "java")
    dest = os.path.join(TARGET, "src-main")
    if os.path.exists(dest):
        shutil.rmtree(dest)
    ex_set = set(excluded)
    for dirpath, _, files in os.walk(src):
        rel_dir = os.path.relpath(dirpath, src)
        parts = [] if rel_dir == "." else rel_dir.split(os.sep)
        if any("/".join(parts[:i]) in ex_set for i in range(1, len(parts) + 1)):
            continue
        for name in files:
            rel = "/".join(parts + [name])
            if rel in ex_set:
                continue
            os.makedirs(os.path.join(dest, *parts), exist_ok=True)
            shutil.copy2(os.path.join(dirpath, name), os.path.join(dest, *parts, name))


def main():
    os.makedirs(TARGET, exist_ok=True)
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    stamp = os.path.join(TARGET, "aars.unpacked")
    main_aars = sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(TARGET, "aars-test", "*.aar")))
                 if os.path.basename(a) not in main_names]
    aar_list = "# " + ",".join(os.path.basename(a) for a in main_aars + test_aars)
    current = open(stamp).read().split("\n", 1)[0] if os.path.exists(stamp) else ""
    if current != aar_list:
        # first run, or the AARs changed: unpack them all anew
        for d in (classes, test_classes):
            if os.path.exists(d):
                shutil.rmtree(d)
        names = [aar_list]
        for aar in main_aars:
            unpack_jars(aar, classes, names)
        for aar in test_aars:
            unpack_jars(aar, test_classes, [])
        with open(stamp, "w") as f:
            f.write("\n".join(names))
    # the app's classes are compiled anew each time: remove what an earlier compile left beside the libraries'
    with open(stamp) as f:
        library = set(f.read().split("\n"))
    for dirpath, _, files in os.walk(classes):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), classes).replace(os.sep, "/")
            if rel not in library:
                os.remove(os.path.join(dirpath, name))

    flat_dir = os.path.join(TARGET, "res-flat")
    os.makedirs(flat_dir, exist_ok=True)
    flats, packages = [], []
    for aar in main_aars:
        flat = compile_aar_res(aar, flat_dir)
        if flat:
            flats.append(flat)
        pkg, has_r = aar_package(aar)
        if has_r and pkg not in packages:
            packages.append(pkg)
    app_flat = os.path.join(flat_dir, "app.zip")
    if os.path.exists(app_flat):
        os.remove(app_flat)
    run([AAPT2, "compile", "--dir", os.path.join(ROOT, "src", "main", "res"), "-o", app_flat])
    flats.append(app_flat)
    r_dir = os.path.join(TARGET, "generated-sources", "r")
    if os.path.exists(r_dir):
        shutil.rmtree(r_dir)
    os.makedirs(r_dir)
    apk = os.path.join(TARGET, "app.apk")
    cmd = [AAPT2, "link", "-I", FRAMEWORK, "--manifest", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-o", apk, "--java", r_dir, "--auto-add-overlay", "--no-version-vectors",
           "--extra-packages", ":".join(packages + MODULE_R_PACKAGES)]
    for flat in flats:
        cmd += ["-R", flat]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    run(cmd)

    copy_sources()

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % apk)


if __name__ == "__main__":
    main()
