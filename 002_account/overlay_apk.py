#!/usr/bin/env python3
"""Packages one resource overlay with Debian's aapt, keeping the resource ids that its R.java gives.
aapt (aapt1) wants type 1 to be attr, while the overlays' ids start their own types at 1 (bool 0x7f01...):
so the res is built with every type id one higher and an empty attr at type 1, and the built table is
then put back: the attr type dropped, each type id less one, its name dropped from the type names.
Usage: overlay_apk.py OVERLAY_DIR OUT_APK FRAMEWORK_RES   (OVERLAY_DIR holds AndroidManifest.xml and res/)"""
import os, re, shutil, struct, subprocess, sys, tempfile, zipfile

src, out_apk, framework = sys.argv[1:4]


def shifted_res(tmp):
    res = os.path.join(tmp, 'res')
    shutil.copytree(os.path.join(src, 'res'), res)
    public = os.path.join(res, 'values', 'public.xml')
    text = open(public).read()
    text = re.sub(r'id="0x7f([0-9a-fA-F]{2})', lambda m: 'id="0x7f%02x' % (int(m.group(1), 16) + 1), text)
    open(public, 'w').write(text)
    return res


def string_pool(strings, utf8):
    data, offsets = b'', []
    for s in strings:
        offsets.append(len(data))
        if utf8:
            raw = s.encode('utf-8')
            data += bytes([len(s)]) + bytes([len(raw)]) + raw + b'\0'
        else:
            data += struct.pack('<H', len(s)) + s.encode('utf-16-le') + b'\0\0'
    while len(data) % 4:
        data += b'\0'
    header = 28
    start = header + 4 * len(strings)
    flags = 0x100 if utf8 else 0
    body = b''.join(struct.pack('<I', o) for o in offsets) + data
    return struct.pack('<HHIIIIII', 1, header, header + len(body), len(strings), 0, flags, start, 0) + body


def read_pool(chunk):
    _, header, _, count, _, flags, start, _ = struct.unpack_from('<HHIIIIII', chunk)
    utf8 = bool(flags & 0x100)
    out = []
    for i in range(count):
        off = start + struct.unpack_from('<I', chunk, header + 4 * i)[0]
        if utf8:
            off += 1 if chunk[off] < 0x80 else 2  # past the length in characters
            m = chunk[off] if chunk[off] < 0x80 else ((chunk[off] & 0x7f) << 8 | chunk[off + 1])
            off += 1 if chunk[off] < 0x80 else 2
            out.append(chunk[off:off + m].decode('utf-8'))
        else:
            n = struct.unpack_from('<H', chunk, off)[0]
            out.append(chunk[off + 2:off + 2 + 2 * n].decode('utf-16-le'))
    return out, utf8


def unshift(table):
    t_type, t_header, t_size, packages = struct.unpack_from('<HHII', table)
    pos = t_header
    head = table[:t_header]
    parts = []
    while pos < len(table):
        c_type, c_header, c_size = struct.unpack_from('<HHI', table, pos)
        chunk = table[pos:pos + c_size]
        if c_type == 0x0200:
            chunk = unshift_package(chunk)
        parts.append(chunk)
        pos += c_size
    body = b''.join(parts)
    return struct.pack('<HHII', t_type, t_header, t_header + len(body), packages) + head[12:] + body


def unshift_package(pkg):
    c_type, header, size = struct.unpack_from('<HHI', pkg)
    type_strings, last_type, key_strings, last_key = struct.unpack_from('<IIII', pkg, 8 + 4 + 256)
    names, utf8 = read_pool(pkg[type_strings:])
    assert names[0] == 'attr', names
    types = string_pool(names[1:], utf8)
    key_size = struct.unpack_from('<I', pkg, key_strings + 4)[0]
    keys = pkg[key_strings:key_strings + key_size]
    pos = key_strings + key_size
    rest = b''
    while pos < size:
        t, h, s = struct.unpack_from('<HHI', pkg, pos)
        chunk = bytearray(pkg[pos:pos + s])
        pos += s
        if t in (0x0201, 0x0202):
            if chunk[8] == 1:
                continue
            chunk[8] -= 1
        rest += bytes(chunk)
    head = bytearray(pkg[:header])
    struct.pack_into('<IIII', head, 8 + 4 + 256, header, max(0, last_type - 1), header + len(types), last_key)
    body = bytearray(bytes(head) + types + keys + rest)
    struct.pack_into('<I', body, 4, len(body))
    return bytes(body)


with tempfile.TemporaryDirectory() as tmp:
    built = os.path.join(tmp, 'built.apk')
    subprocess.run(['aapt', 'package', '-f', '-M', os.path.join(src, 'AndroidManifest.xml'), '-S', shifted_res(tmp),
                    '-I', framework, '-F', built], check=True)
    os.makedirs(os.path.dirname(os.path.abspath(out_apk)), exist_ok=True)
    with zipfile.ZipFile(built) as zin, zipfile.ZipFile(out_apk, 'w') as zout:
        for item in zin.infolist():
            data = zin.read(item.filename)
            if item.filename == 'resources.arsc':
                data = unshift(data)
            zout.writestr(item, data)
