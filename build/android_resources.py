#!/usr/bin/env python3
"""Build step (generate-sources): what the Android Gradle plugin would do, for Maven and Debian's aapt v1.

- unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test}: their classes.jar and libs/*.jar
  go into target/classes (test-only AARs into target/test-classes);
- copies each AAR's res/ into target/aar-res, changed where aapt v1 can't read what aapt2 could;
- links the app's res/ and the libraries' with aapt against framework-res.apk: R.java and target/resources.ap_;
- writes an R class for each library package whose inner classes extend the app's;
- writes com/android/tools/test_config.properties, where Robolectric finds the manifest and resources.

Usage: android_resources.py PROJECT_DIR FRAMEWORK_RES_APK
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

APP_PACKAGE = 'com.lorrelin.bottomnavscanapp'
AAPT_NS = '{http://schemas.android.com/aapt}'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'

base, framework = os.path.abspath(sys.argv[1]), sys.argv[2]
target = os.path.join(base, 'target')
classes, test_classes = os.path.join(target, 'classes'), os.path.join(target, 'test-classes')
generated = os.path.join(target, 'generated-sources', 'r')
# Attributes of the android namespace that API 29's framework-res.apk lacks; the libraries declare them locally.
NEWER_ANDROID_ATTRS = ('lStar',)


def unpack(aar, into):
    folder = os.path.join(target, 'aar', os.path.basename(aar)[:-4])
    shutil.rmtree(folder, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(folder)
    for jar in [os.path.join(folder, 'classes.jar')] + glob.glob(os.path.join(folder, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(into, [n for n in z.namelist() if not n.startswith('META-INF/')])
    return folder


def too_new(folder):
    version = re.search(r'-v(\d+)$', folder)
    return version is not None and int(version.group(1)) >= 30


def values_xml(text):
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    for attr in NEWER_ANDROID_ATTRS:
        text = text.replace('<attr name="android:%s"/>' % attr, '<attr name="android_%s" format="float"/>' % attr)
        text = re.sub(r'<item name="android:%s">[^<]*</item>' % attr, '', text)
    return text


def inline_resources(path, folder_out, stem):
    """Moves each <aapt:attr> child into a file of its own and points the attribute at it."""
    ET.register_namespace('android', ANDROID_NS)
    ET.register_namespace('aapt', AAPT_NS[1:-1])
    tree = ET.parse(path)
    count = 0
    for parent in tree.iter():
        for inline in [c for c in parent if c.tag == AAPT_NS + 'attr']:
            name = inline.get('name')
            child = list(inline)[0]
            kind = 'animator' if name.endswith('animation') else 'interpolator' if name.endswith('interpolator') \
                else 'drawable'
            count += 1
            res_name = '%s__inline_%d' % (stem, count)
            out = os.path.join(os.path.dirname(folder_out), kind)
            os.makedirs(out, exist_ok=True)
            ET.ElementTree(child).write(os.path.join(out, res_name + '.xml'), xml_declaration=True, encoding='utf-8')
            prefix, local = name.split(':')
            key = '{%s}%s' % (ANDROID_NS, local) if prefix == 'android' else local
            parent.set(key, '@%s/%s' % (kind, res_name))
            parent.remove(inline)
    tree.write(os.path.join(folder_out, stem + '.xml'), xml_declaration=True, encoding='utf-8')


def copy_res(aar_folder):
    res = os.path.join(aar_folder, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        return None
    out = os.path.join(target, 'aar-res', os.path.basename(aar_folder))
    shutil.rmtree(out, ignore_errors=True)
    macros = {}
    for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
        with open(path, encoding='utf-8') as f:
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
    for folder in sorted(os.listdir(res)):
        if too_new(folder):
            continue
        os.makedirs(os.path.join(out, folder))
        for name in os.listdir(os.path.join(res, folder)):
            src, dst = os.path.join(res, folder, name), os.path.join(out, folder, name)
            if not name.endswith('.xml'):
                shutil.copy(src, dst)
                continue
            with open(src, encoding='utf-8') as f:
                text = f.read()
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
            if folder.startswith('values'):
                text = values_xml(text)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(dst, 'w', encoding='utf-8') as f:
                f.write(text)
            if 'aapt:attr' in text:
                inline_resources(dst, os.path.join(out, folder), name[:-4])
    return out


def package_of(aar_folder):
    manifest = os.path.join(aar_folder, 'AndroidManifest.xml')
    if not os.path.exists(manifest):
        return None
    with open(manifest, encoding='utf-8') as f:
        found = re.search(r'package="([^"]+)"', f.read())
    return found.group(1) if found else None


def main():
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    main_aars = sorted(glob.glob(os.path.join(target, 'aars', 'main', '*.aar')))
    main_names = {os.path.basename(a) for a in main_aars}
    folders = [unpack(aar, classes) for aar in main_aars]
    for aar in sorted(glob.glob(os.path.join(target, 'aars', 'test', '*.aar'))):
        if os.path.basename(aar) not in main_names:
            unpack(aar, test_classes)

    res_dirs = []
    for folder in folders:
        out = copy_res(folder)
        if out:
            res_dirs.append(out)

    shutil.rmtree(generated, ignore_errors=True)
    os.makedirs(generated)
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
               '-S', os.path.join(base, 'src', 'main', 'res')]
    for res in res_dirs:
        command += ['-S', res]
    command += ['-I', framework, '-J', generated, '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(command, check=True)

    app_r = os.path.join(generated, *APP_PACKAGE.split('.'), 'R.java')
    with open(app_r, encoding='utf-8') as f:
        text = f.read()
    # Inner classes become extendable, so each library's R can reach the same ids.
    text = text.replace('public static final class', 'public static class')
    with open(app_r, 'w', encoding='utf-8') as f:
        f.write(text)
    inner = re.findall(r'public static class (\w+)', text)
    for package in sorted({package_of(f) for f in folders} - {None, APP_PACKAGE}):
        folder = os.path.join(generated, *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        body = ''.join('    public static final class %s extends %s.R.%s {}\n' % (n, APP_PACKAGE, n) for n in inner)
        with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as f:
            f.write('package %s;\n\npublic final class R {\n%s}\n' % (package, body))

    assets = os.path.join(target, 'merged-assets')
    os.makedirs(assets, exist_ok=True)
    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n'
                'android_custom_package=%s\n' % (manifest, assets, os.path.join(target, 'resources.ap_'), APP_PACKAGE))


main()
