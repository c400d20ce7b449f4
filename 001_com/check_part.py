#!/usr/bin/env python3
"""Compiles the files of one part (a name from ../shared/parts.tsv, or path prefixes under src/main/java)
against the rest of the build as it was last recomputed (target-baseline/, written by left_out.py), and
tells which of the part's files compile now and why the others fail. Much faster than left_out.py; it
changes no file of the project. Usage: python3 001_com/check_part.py PART_OR_PREFIX... [--work DIR]"""
import argparse, os, re, shutil, subprocess, sys

here = os.path.dirname(os.path.abspath(__file__))
root = os.path.dirname(here)
java_root = os.path.join(here, 'src/main/java')
baseline = os.path.join(here, 'target-baseline')


def parts():
    table = []
    for line in open(os.path.join(root, '..', 'shared', 'parts.tsv')):
        if line.strip() and not line.startswith('#'):
            name, _, prefixes = line.rstrip('\n').partition('\t')
            table.append((name, prefixes.split()))
    return table


def part_of(rel, table):
    for name, prefixes in table:
        if not prefixes:
            return name
        for p in prefixes:
            if (len(p) == 1 and not rel.startswith('com/') and rel[0] == p) or (len(p) > 1 and rel.startswith(p)):
                return name
    return table[-1][0]


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('what', nargs='+')
    ap.add_argument('--work', default=None)
    args = ap.parse_args()
    table = parts()
    names = {n for n, _ in table}
    everything = sorted(os.path.relpath(os.path.join(d, f), java_root) for d, _, fs in os.walk(java_root)
                        for f in fs if f.endswith(('.java', '.kt')))
    stubs = os.path.join(root, 'stubs/src/main/java')
    stub_files = sorted(os.path.relpath(os.path.join(d, f), java_root) for d, _, fs in os.walk(stubs)
                        for f in fs if f.endswith(('.java', '.kt')))
    mine = stub_files + [f for f in everything if any((w in names and part_of(f, table) == w) or (w not in names and f.startswith(w))
                                         for w in args.what)]
    work = os.path.abspath(args.work or os.path.join(here, 'target-check-' + '-'.join(a.replace('/', '_') for a in args.what))[:200])
    os.makedirs(work, exist_ok=True)
    cp = open(os.path.join(baseline, 'classpath.txt')).read().strip()
    kcp = open(os.path.join(baseline, 'kotlinc-cp.txt')).read().strip()
    # the baseline's classes, less those that the part's own files make
    base = os.path.join(work, 'base-classes')
    shutil.rmtree(base, ignore_errors=True)
    own = set()
    for f in mine:
        pkg, name = os.path.split(f)
        own.add((pkg, name.rsplit('.', 1)[0].split('.')[0]))
    for sub in ('kotlin-classes', 'java-classes'):
        src = os.path.join(baseline, sub)
        for d, _, fs in os.walk(src):
            pkg = os.path.relpath(d, src)
            for f in fs:
                top = f[:-6].split('$')[0]
                if (pkg, top) in own or (top.endswith('Kt') and (pkg, top[:-2]) in own):
                    continue
                out = os.path.join(base, pkg, f)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                if not os.path.exists(out):
                    os.link(os.path.join(d, f), out)
    r = subprocess.run(['python3', os.path.join(here, 'build_res.py'), work, os.path.join(root, 'android-libs', 'target', 'aar'),
                        '/usr/share/android-framework-res/framework-res.apk'], text=True, capture_output=True)
    if r.returncode:
        sys.exit('aapt failed:\n' + r.stdout + r.stderr)
    r_files = [os.path.join(d, f) for d, _, fs in os.walk(os.path.join(work, 'generated-sources/r')) for f in fs]
    out, first = set(), {}
    cpath = cp + os.pathsep + base
    while True:
        kt = [f for f in mine if f.endswith('.kt') and f not in out]
        jv = [f for f in mine if f.endswith('.java') and f not in out]
        kout = os.path.join(work, 'kotlin-classes')
        shutil.rmtree(kout, ignore_errors=True)
        if kt:
            with open(os.path.join(work, 'kotlin.args'), 'w') as f:
                f.write('\n'.join(['-no-stdlib', '-no-reflect', '-jvm-target', '17', '-Xallow-kotlin-package', '-Xnullability-annotations=@android.annotation:ignore', '-nowarn',
                                   '-Xfriend-paths=' + base, '-cp', cpath, '-d', kout] + [os.path.join(java_root, x) for x in kt + jv] + r_files))
            r = subprocess.run(['java', '-Xmx3g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                                '@' + os.path.join(work, 'kotlin.args')], cwd=java_root, text=True, capture_output=True)
            text = r.stdout + r.stderr
            bad = {os.path.normpath(m.group(1)) for m in re.finditer(r'^(?:e: (?:file://)?)?([^:\n ]+\.kt):\d+:\d+', text, re.M)}
            bad = {os.path.relpath(os.path.join(java_root, b), java_root) for b in bad}
            bad &= set(kt)
            for b in bad:
                first.setdefault(b, '\n'.join(l for l in text.splitlines() if b in l or not l.startswith(('e:', '/', 'src'))).strip()[:4000])
            if r.returncode and not bad:
                sys.exit('kotlinc failed with no file named:\n' + text[-5000:])
            if bad:
                out |= bad
                continue
        jout = os.path.join(work, 'java-classes')
        shutil.rmtree(jout, ignore_errors=True)
        with open(os.path.join(work, 'javac.args'), 'w') as f:
            f.write('\n'.join([os.path.join(java_root, x) for x in jv] + r_files))
        r = subprocess.run(['javac', '-J-Xmx3g', '-d', jout, '-cp', cpath + os.pathsep + kout, '-proc:none', '-nowarn',
                            '-encoding', 'UTF-8', '--release', '17', '-Xmaxerrs', '1000000', '@' + os.path.join(work, 'javac.args')],
                           cwd=java_root, text=True, capture_output=True)
        text = r.stdout + r.stderr
        blocks = re.split(r'(?m)^(?=\S[^\n]*\.java:\d+: error: )', text)
        bad = set()
        for b in blocks:
            m = re.match(r'([^:\n ]+\.java):\d+: error: ', b)
            if m:
                rel = os.path.relpath(os.path.normpath(os.path.join(java_root, m.group(1))), java_root)
                if rel in jv:
                    bad.add(rel)
                    first[rel] = first.get(rel, '') + b
                elif 'generated-sources/r' in m.group(1):
                    sys.exit('error in the generated R:\n' + b)
        if r.returncode and not bad:
            sys.exit('javac failed with no file named:\n' + text[-5000:])
        if not bad:
            break
        out |= bad
    with open(os.path.join(work, 'errors.txt'), 'w') as f:
        for rel in sorted(first):
            f.write(f'==== {rel}\n{first[rel][:6000]}\n')
    ok = [f for f in mine if f not in out]
    with open(os.path.join(work, 'compiles.txt'), 'w') as f:
        f.write('\n'.join(ok) + '\n')
    with open(os.path.join(work, 'fails.txt'), 'w') as f:
        f.write('\n'.join(sorted(out)) + '\n')
    print(f'{len(ok)} of {len(mine)} files compile; {len(out)} fail. Lists: {work}/compiles.txt, {work}/fails.txt; '
          f'first errors of each failing file: {work}/errors.txt')


if __name__ == '__main__':
    main()
