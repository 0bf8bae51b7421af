#!/usr/bin/env python3
"""Puts the AAR libraries' classes on the class path and links the app's resources with theirs, using Debian's aapt (v1).

Called by the Maven build (generate-sources) with the project's root. It reads every AAR that the build
copied to target/aar/, unpacks it there, extracts its classes.jar (and libs/*.jar) into target/classes, or into
target/test-classes for a test library (a folder ending in @test), so that Maven's class paths hold them; copies its
res/ to target/aar-res/ with the few changes that aapt v1 and its API 29 framework need, then runs one `aapt package`
that writes the R classes of the app and of each library package to target/generated-sources/r and the linked
resources to target/resources.ap_; the app's manifest merged with the libraries' goes to target/AndroidManifest.xml.
Robolectric loads both (src/test/resources/com/android/tools/test_config.properties).
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "by.peltelin.avid.android.avidreader"


def library_package(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def expand_macros(res):
    """aapt v1 knows no <macro>: replace each @macro/x reference by the macro's value."""
    macros = {}
    for root, _, files in os.walk(res):
        for name in files:
            if name.endswith(".xml"):
                path = os.path.join(root, name)
                with open(path, encoding="utf-8") as f:
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()):
                        macros[m.group(1)] = m.group(2)
    return macros


def filter_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)

    def styleable(m):
        seen = set()

        def attr(a):
            tag = a.group(0)
            name = re.search(r'name="([^"]+)"', tag).group(1)
            if name in seen:
                return ""
            seen.add(name)
            if name.startswith("android:"):
                tag = re.sub(r'\s+format="[^"]*"', "", tag)
            return tag

        body = re.sub(r'\s*<attr\b[^>]*?/>', attr, m.group(2))
        return m.group(1) + body + m.group(3)

    return re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', styleable, text, flags=re.S)


def copy_res(src, dst):
    macros = expand_macros(src)
    for folder in sorted(os.listdir(src)):
        if re.search(r"-v3\d", folder):
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            if not name.endswith(".xml"):
                shutil.copyfile(s, d)
                continue
            with open(s, encoding="utf-8") as f:
                text = f.read()
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            if folder.startswith("values"):
                text = filter_values(text)
            elif folder.startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            with open(d, "w", encoding="utf-8") as f:
                f.write(text)


ANDROID = "{http://schemas.android.com/apk/res/android}"
TOOLS = "{http://schemas.android.com/tools}"


def merge_manifests(app_manifest, library_manifests, out):
    """The app's manifest with each library's permissions and components added, as the Android build merges them:
    one element per name, the meta-data of same-named elements joined, ${applicationId} the app's package."""
    ET.register_namespace("android", ANDROID[1:-1])
    ET.register_namespace("tools", TOOLS[1:-1])
    root = ET.parse(app_manifest).getroot()
    package = root.get("package")
    application = root.find("application")

    def key(element):
        return element.tag, element.get(ANDROID + "name")

    for path in library_manifests:
        with open(path, encoding="utf-8") as f:
            lib = ET.fromstring(f.read().replace("${applicationId}", package))
        for perm in lib.findall("uses-permission"):
            if perm.get(TOOLS + "node") != "remove" and key(perm) not in {key(p) for p in root.findall("uses-permission")}:
                root.insert(list(root).index(application), perm)
        lib_application = lib.find("application")
        if lib_application is None:
            continue
        for element in lib_application:
            if element.get(TOOLS + "node") == "remove":
                continue
            same = [e for e in application if key(e) == key(element)]
            if not same:
                application.append(element)
                continue
            names = {key(c) for c in same[0]}
            for child in element:
                if key(child) not in names and child.get(TOOLS + "node") != "remove":
                    same[0].append(child)
    for element in root.iter():
        for attr in [a for a in element.attrib if a.startswith(TOOLS)]:
            del element.attrib[attr]
    ET.ElementTree(root).write(out, encoding="utf-8", xml_declaration=True)


def extract_classes(lib, into):
    marker = os.path.join(into, "META-INF", "aar", os.path.basename(lib))
    if os.path.exists(marker):
        return
    jars = [os.path.join(lib, "classes.jar")]
    if os.path.isdir(os.path.join(lib, "libs")):
        jars += [os.path.join(lib, "libs", j) for j in sorted(os.listdir(os.path.join(lib, "libs"))) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(into, [n for n in z.namelist() if not n.startswith("META-INF/") or n.endswith(".kotlin_module")])
    os.makedirs(os.path.dirname(marker), exist_ok=True)
    open(marker, "w").close()


def main(base):
    target = os.path.join(base, "target")
    aars, out_res, gen = os.path.join(target, "aar"), os.path.join(target, "aar-res"), os.path.join(target, "generated-sources", "r")
    shutil.rmtree(out_res, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    libraries, seen_packages, res_dirs, manifests = [], set(), [os.path.join(base, "src", "main", "res")], []
    for aar in sorted(os.listdir(aars)):
        if not aar.endswith(".aar"):
            continue
        name = aar[:-4]
        lib = os.path.join(aars, name)
        if not os.path.isfile(os.path.join(lib, "AndroidManifest.xml")):
            with zipfile.ZipFile(os.path.join(aars, aar)) as z:
                z.extractall(lib)
        manifest = os.path.join(lib, "AndroidManifest.xml")
        if not os.path.isfile(manifest):
            continue
        extract_classes(lib, os.path.join(target, "test-classes" if name.endswith("@test") else "classes"))
        if not name.endswith("@test"):
            manifests.append(manifest)
        package = library_package(manifest)
        r_txt = os.path.join(lib, "R.txt")
        if package not in seen_packages and package != APP_PACKAGE and os.path.isfile(r_txt) and os.path.getsize(r_txt):
            seen_packages.add(package)
            with open(r_txt, encoding="utf-8") as f:
                libraries.append((package, [tuple(line.split(" ", 3)[1:3]) for line in f if line.strip()]))
        if os.path.isdir(os.path.join(lib, "res")) and os.listdir(os.path.join(lib, "res")):
            copy_res(os.path.join(lib, "res"), os.path.join(out_res, name))
            res_dirs.append(os.path.join(out_res, name))
    symbols_dir = os.path.join(target, "aapt")
    os.makedirs(symbols_dir, exist_ok=True)
    merged_manifest = os.path.join(target, "AndroidManifest.xml")
    merge_manifests(os.path.join(base, "src", "main", "AndroidManifest.xml"), manifests, merged_manifest)
    cmd = ["aapt", "package", "-f", "-m", "-J", gen, "-M", merged_manifest,
           "--auto-add-overlay", "--non-constant-id", "-I", FRAMEWORK, "--output-text-symbols", symbols_dir,
           "-F", os.path.join(target, "resources.ap_")]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for res in res_dirs:
        cmd += ["-S", res]
    subprocess.run(cmd, check=True)
    values = read_symbols(os.path.join(symbols_dir, "R.txt"))
    for package, symbols in libraries:
        write_library_r(gen, package, symbols, values)


def read_symbols(path):
    """R.txt rows: 'int attr name 0x7f..' or 'int[] styleable Name { .. }' -> {(type, name): (java type, value)}."""
    out = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
            out[(rtype, name)] = (kind, value)
    return out


def write_library_r(gen, package, symbols, values):
    """A library's R holds its own symbols (its R.txt) with the values of the app's linked R, as the Android build does."""
    classes = {}
    for rtype, name in symbols:
        found = values.get((rtype, name))
        if found is None and name.endswith("_android_lStar"):
            # androidx.core reads ColorStateListItem_android_lStar, which the API 29 framework lacks: the app attr's index.
            found = values.get((rtype, name[:-len("_android_lStar")] + "_lStar"))
        if found is not None:
            classes.setdefault(rtype, []).append((name, found))
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    lines = ["/* Generated by tools/android_resources.py from the library's R.txt and the app's linked resources. */",
             "package %s;" % package, "", "public final class R {"]
    for rtype in sorted(classes):
        lines.append("    public static final class %s {" % rtype)
        for name, (kind, value) in classes[rtype]:
            value = "{ %s }" % value.strip("{} ").strip() if kind == "int[]" else value
            lines.append("        public static %s %s = %s;" % (kind, name, value.replace("{  }", "{}")))
        lines.append("    }")
    lines.append("}")
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


if __name__ == "__main__":
    main(os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else "."))
