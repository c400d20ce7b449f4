#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt: src/main/res over the AARs' res/ (taken out by
android-libs), linked against framework-res.apk. Writes R.java for the app's package and for every
package that the code takes an R from, the resource package resources.ap_, and Robolectric's
test_config.properties that points at it.
Usage: build_res.py BUILD_DIR AAR_RES_DIR FRAMEWORK_RES"""
import os, re, shutil, subprocess, sys

here = os.path.dirname(os.path.abspath(__file__))
build, aar_res, framework = sys.argv[1:4]
manifest = os.path.join(here, 'src/main/AndroidManifest.xml')
java = os.path.join(here, 'src/main/java')
package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)

packages, own_r = set(), set()
for root, _, files in os.walk(java):
    for name in files:
        if name.startswith('R$'):  # the code keeps that package's R itself
            own_r.add(os.path.relpath(root, java).replace(os.sep, '.'))
        if not name.endswith(('.java', '.kt')):
            continue
        text = open(os.path.join(root, name), encoding='utf-8', errors='replace').read()
        packages.update(re.findall(r'^import\s+([\w.]+)\.R(?:\.\w+)*;?\s*$', text, re.M))
        if re.search(r'(?<![\w.])R\.[a-z]+\.', text):
            own = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
            if own and not re.search(r'^import\s+[\w.]+\.R;?\s*$', text, re.M):
                packages.add(own.group(1))

res_dirs = [os.path.join(here, 'src/main/res')]
for lib in sorted(os.listdir(aar_res)):
    lib_dir = os.path.join(aar_res, lib)
    if os.path.isdir(os.path.join(lib_dir, 'res')):
        res_dirs.append(os.path.join(lib_dir, 'res'))
    lib_manifest = os.path.join(lib_dir, 'AndroidManifest.xml')
    if os.path.exists(lib_manifest):
        packages.add(re.search(r'package="([^"]+)"', open(lib_manifest).read()).group(1))
packages -= own_r | {package}

gen = os.path.join(build, 'generated-sources/r')
out = os.path.join(build, 'resources')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
os.makedirs(out, exist_ok=True)
apk = os.path.join(out, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
       '-I', framework, '-J', gen, '-F', apk, '--extra-packages', ':'.join(sorted(packages))]
for d in res_dirs:
    if os.path.isdir(d):
        cmd += ['-S', d]
assets = os.path.join(here, 'src/main/assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
subprocess.run(cmd, check=True)

config = os.path.join(build, 'generated-test-resources/com/android/tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={os.path.abspath(apk)}\n')
    f.write(f'android_merged_manifest={manifest}\n')
    f.write(f'android_custom_package={package}\n')
