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

# Jetifier's part: the support-library names that an AAR built before AndroidX (ARouter) calls, put on AndroidX.
JETIFIED = re.compile(rb'android/support/v4/app/(ActivityCompat|ActivityOptionsCompat|Fragment)(?![\w$])')
ANDROIDX = {b'ActivityCompat': b'androidx/core/app/', b'ActivityOptionsCompat': b'androidx/core/app/', b'Fragment': b'androidx/fragment/app/'}


def jetify(data):
    """Rewrites those names in the Utf8 entries of a class file's constant pool."""
    if not JETIFIED.search(data):
        return data
    out, pos, i = [data[:10]], 10, 1
    count = int.from_bytes(data[8:10], 'big')
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = int.from_bytes(data[pos + 1:pos + 3], 'big')
            text = JETIFIED.sub(lambda m: ANDROIDX[m.group(1)] + m.group(1), data[pos + 3:pos + 3 + n])
            out.append(bytes([1]) + len(text).to_bytes(2, 'big') + text)
            pos += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[pos:pos + size])
            pos += size
            i += 1 if tag in (5, 6) else 0
        i += 1
    out.append(data[pos:])
    return b''.join(out)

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
                                f.write(jetify(jar.read(member)) if member.endswith('.class') else jar.read(member))
            elif entry.startswith('res/') or entry == 'AndroidManifest.xml':
                out = os.path.join(target, entry)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(for_aapt(entry, aar.read(entry)))
