#!/usr/bin/env python3
"""Takes each AAR that Maven copied into AAR_DIR apart: classes.jar and libs/*.jar are merged into
CLASSES_DIR (this module's jar), res/ and AndroidManifest.xml go to RES_DIR/<artifact>/ for aapt.
Usage: unpack_aars.py AAR_DIR CLASSES_DIR RES_DIR"""
import io, os, re, shutil, sys, zipfile


def for_aapt(entry, data):
    """Debian's aapt is aapt1: it reads no <id> tag, no format on an android: attribute, and no
    @id/ that no file declares with @+id/."""
    if not entry.endswith('.xml'):
        return data
    if not re.match(r'res/values[^/]*/', entry):
        return re.sub(rb'"@id/', b'"@+id/', data)
    text = data.decode('utf-8')
    text = re.sub(r'<id\s+name=', '<item type="id" name=', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    return text.encode('utf-8')

aar_dir, classes_dir, res_dir = sys.argv[1:4]
shutil.rmtree(res_dir, ignore_errors=True)
for name in sorted(os.listdir(aar_dir)):
    if not name.endswith('.aar'):
        continue
    target = os.path.join(res_dir, name[:-4])
    with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
        for entry in aar.namelist():
            if entry.endswith('/'):
                continue
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                    for member in jar.namelist():
                        if member.endswith('/') or (member.startswith('META-INF/') and not member.endswith('.kotlin_module')):
                            continue
                        out = os.path.join(classes_dir, member)
                        if not os.path.exists(out):
                            os.makedirs(os.path.dirname(out), exist_ok=True)
                            with open(out, 'wb') as f:
                                f.write(jar.read(member))
            elif entry.startswith('res/') or entry == 'AndroidManifest.xml':
                out = os.path.join(target, entry)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(for_aapt(entry, aar.read(entry)))
