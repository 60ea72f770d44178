#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources):
1. lays out target/src-build: src/main/java less the exclude list (pom.xml's build.excludes), plus stubs/;
2. unpacks each AAR of target/aars/{main,test}: its classes.jar and libs/*.jar into target/classes
   (or target/test-classes), its res/ (made readable for aapt v1) into target/aar-res/;
3. runs aapt: R.java for com.ui.monyapp and each library package, and target/res.apk for Robolectric.
usage: prepare.py FRAMEWORK_RES_APK 'EXCLUDE-GLOBS'"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

root = os.getcwd()
target = os.path.join(root, "target")
framework, excludes = sys.argv[1], sys.argv[2].split()


def layout_sources():
    out = os.path.join(target, "src-build")
    shutil.rmtree(out, ignore_errors=True)
    for base in ("src/main/java", "stubs"):
        top = os.path.join(root, base)
        for d, _, files in os.walk(top):
            for f in files:
                if not f.endswith((".java", ".kt")):
                    continue
                rel = os.path.relpath(os.path.join(d, f), top)
                if base == "src/main/java" and any(fnmatch.fnmatch(rel, g) for g in excludes):
                    continue
                dst = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(os.path.join(d, f), dst)


def fix_values(text, macros):
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"(<attr name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:[^\"]+\")", r"<attr \1", text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">(-?[0-9.]+%)</dimen>",
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">(-?[0-9.]+)</dimen>",
                  r'<item type="dimen" format="float" name="\1">\2</item>', text)
    text = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    for name, value in macros.items():
        text = text.replace("@macro/" + name + "<", value + "<").replace("@macro/" + name + "\"", value + "\"")
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    return text.replace("android:lStar", "android_lStar")


def unpack_aars():
    resdirs, packages = {}, []
    for scope, classes in (("main", "classes"), ("test", "test-classes")):
        src = os.path.join(target, "aars", scope)
        if not os.path.isdir(src):
            continue
        for aar in sorted(os.listdir(src)):
            name = aar[:-4]
            stamp = os.path.join(target, "aar-stamps", name)
            res_out = os.path.join(target, "aar-res", name)
            with zipfile.ZipFile(os.path.join(src, aar)) as z:
                manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace")
                pkg = re.search(r"package=\"([^\"]+)\"", manifest)
                has_res = any(n.startswith("res/") and not n.endswith("/") for n in z.namelist())
                # The old support library's resources are earlier copies of androidx core's (same
                # names, other formats): its R comes from the merged resources, without them.
                old_support = pkg and pkg.group(1).startswith("android.support.")
                if scope == "main" and pkg and has_res:
                    packages.append(pkg.group(1))
                    if not old_support:
                        resdirs[name] = res_out
                if os.path.exists(stamp):
                    continue
                for n in z.namelist():
                    if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                        with zipfile.ZipFile(z.open(n)) as inner:
                            for m in inner.namelist():
                                if not m.endswith("/") and not m.startswith("META-INF/") or m.endswith(".kotlin_module"):
                                    inner.extract(m, os.path.join(target, classes))
                if scope == "main" and has_res and not old_support:
                    extract_res(z, res_out)
            os.makedirs(os.path.dirname(stamp), exist_ok=True)
            open(stamp, "w").close()
    return resdirs, packages


def extract_res(z, out):
    shutil.rmtree(out, ignore_errors=True)
    macros = {}
    for n in z.namelist():
        if n.startswith("res/values") and n.endswith(".xml"):
            for m in re.finditer(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", z.read(n).decode("utf-8")):
                macros[m.group(1)] = m.group(2)
    for n in z.namelist():
        if not n.startswith("res/") or n.endswith("/"):
            continue
        folder = n.split("/")[1]
        v = re.search(r"-v(\d+)(-|$)", folder)
        if v and int(v.group(1)) > 29:
            continue
        data = z.read(n)
        if n.endswith(".xml"):
            text = data.decode("utf-8")
            if folder.startswith("values"):
                text = fix_values(text, macros)
            else:
                text = text.replace("android:lStar", "app:android_lStar")
                if "app:android_lStar" in text and "xmlns:app=" not in text:
                    text = re.sub(r"(<\w[\w.]*)", r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', text, count=1)
                if folder.startswith("layout"):
                    text = text.replace('"@id/', '"@+id/')
                for name, value in macros.items():
                    text = text.replace("@macro/" + name + "\"", value + "\"")
            data = text.encode("utf-8")
        dst = os.path.join(out, n[4:])
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        with open(dst, "wb") as f:
            f.write(data)


def run_aapt(resdirs, packages):
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    order = sorted(resdirs, key=lambda n: (not n.startswith("material-"), not n.startswith("appcompat-"), n))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "--extra-packages", ":".join(sorted(set(p for p in packages if p != "com.ui.monyapp"))),
           "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"]
    for n in order:
        cmd += ["-S", resdirs[n]]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    cmd += ["-I", framework, "-J", gen, "-F", os.path.join(target, "res.apk")]
    subprocess.run(cmd, check=True)
    for d, _, files in os.walk(gen):
        for f in files:
            dst = os.path.join(target, "src-build", os.path.relpath(os.path.join(d, f), gen))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy(os.path.join(d, f), dst)


if __name__ == "__main__":
    layout_sources()
    run_aapt(*unpack_aars())
