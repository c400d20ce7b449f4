#!/usr/bin/env python3
"""Recomputes left-out.txt: compiles every source file of src/main/java (Kotlin first, with the Java
sources beside it, then javac), puts each file that fails on the list, and repeats until the rest
builds. Files with a '# keep' reason on the list stay on it. Run from anywhere:
    python3 001_com/left_out.py [--work DIR]
It builds android-libs first (Maven), and uses its own work folder (default 001_com/target-left-out)."""
import argparse, os, re, shutil, subprocess, sys

here = os.path.dirname(os.path.abspath(__file__))
root = os.path.dirname(here)
java_root = os.path.join(here, 'src/main/java')
LIST = os.path.join(here, 'left-out.txt')


def sh(cmd, **kw):
    return subprocess.run(cmd, text=True, capture_output=True, **kw)


def maven_classpath(work, build_dir):
    out = os.path.join(work, 'classpath.txt')
    r = sh(['mvn', '-q', '-B', '-pl', 'android-libs', '-am', 'install', '-DskipTests', f'-Dbuild.dir={build_dir}'], cwd=root)
    if r.returncode:
        sys.exit(r.stdout + r.stderr)
    r = sh(['mvn', '-q', '-B', '-pl', '001_com', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
            f'-Dmdep.outputFile={out}', f'-Dbuild.dir={build_dir}'], cwd=root)
    if r.returncode:
        sys.exit(r.stdout + r.stderr)
    return open(out).read().strip()


def test_classpath(work, build_dir):
    out = os.path.join(work, 'test-classpath.txt')
    r = sh(['mvn', '-q', '-B', '-pl', '001_com', 'dependency:build-classpath', '-Dmdep.includeScope=test',
            f'-Dmdep.outputFile={out}', f'-Dbuild.dir={build_dir}'], cwd=root)
    if r.returncode:
        sys.exit(r.stdout + r.stderr)
    return open(out).read().strip()


def kotlin_compiler(work):
    version = re.search(r'<kotlin.version>([^<]+)<', open(os.path.join(root, 'pom.xml')).read()).group(1)
    pom = os.path.join(work, 'kotlinc', 'pom.xml')
    os.makedirs(os.path.dirname(pom), exist_ok=True)
    with open(pom, 'w') as f:
        f.write(f'''<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>local</groupId><artifactId>kotlinc</artifactId><version>1</version><dependencies><dependency>
<groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>{version}</version>
</dependency></dependencies></project>''')
    out = os.path.join(work, 'kotlinc', 'cp.txt')
    r = sh(['mvn', '-q', '-B', '-f', pom, 'dependency:build-classpath', f'-Dmdep.outputFile={out}'])
    if r.returncode:
        sys.exit(r.stdout + r.stderr)
    return open(out).read().strip()


def read_list():
    keep, names = [], set()
    if os.path.exists(LIST):
        for line in open(LIST):
            path = line.split('#', 1)[0].strip()
            if path and '#' in line and 'keep' in line.split('#', 1)[1]:
                keep.append(line.rstrip('\n'))
            if path:
                names.add(path)
    return keep, names


def sources():
    for dirpath, _, files in os.walk(java_root):
        for name in files:
            if name.endswith(('.java', '.kt')):
                yield os.path.relpath(os.path.join(dirpath, name), java_root)


def failing(output, pattern):
    bad = set()
    for m in re.finditer(pattern, output, re.M):
        path = os.path.normpath(os.path.join(here, m.group(1)))
        if path.startswith(java_root + os.sep):
            bad.add(os.path.relpath(path, java_root))
        elif '/generated-sources/r/' in path or '/stubs/' in path:
            sys.exit('an error in the generated R or in stubs/: ' + output[:5000])
    return bad


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--work', default=os.path.join(here, 'target-left-out'))
    ap.add_argument('--keep-list', action='store_true', help='start from the current list instead of from nothing')
    args = ap.parse_args()
    work = os.path.abspath(args.work)
    os.makedirs(work, exist_ok=True)
    build_dir = 'target'
    cp = maven_classpath(work, build_dir)
    kcp = kotlin_compiler(work)
    r = sh(['python3', os.path.join(here, 'build_res.py'), work, os.path.join(root, 'android-libs', build_dir, 'aar'),
            '/usr/share/android-framework-res/framework-res.apk'])
    if r.returncode:
        sys.exit(r.stdout + r.stderr)
    r_files = [os.path.join(d, f) for d, _, fs in os.walk(os.path.join(work, 'generated-sources/r')) for f in fs]
    keep, listed = read_list()
    kept = {k.split('#', 1)[0].strip() for k in keep}
    out = set(listed) if args.keep_list else set(kept)
    everything = sorted(sources())
    stubs = os.path.join(root, 'stubs/src/main/java')
    stub_files = sorted(os.path.join(d, f) for d, _, fs in os.walk(stubs) for f in fs if f.endswith(('.java', '.kt')))
    rnd = 0
    while True:
        rnd += 1
        kt = [os.path.join(java_root, f) for f in everything if f.endswith('.kt') and f not in out]
        jv = [os.path.join(java_root, f) for f in everything if f.endswith('.java') and f not in out]
        kout = os.path.join(work, 'kotlin-classes')
        shutil.rmtree(kout, ignore_errors=True)
        argfile = os.path.join(work, 'kotlin.args')
        with open(argfile, 'w') as f:
            f.write('\n'.join(['-no-stdlib', '-no-reflect', '-jvm-target', '17', '-Xallow-kotlin-package', '-Xnullability-annotations=@android.annotation:ignore', '-nowarn',
                               '-cp', cp, '-d', kout] + kt + jv + stub_files + r_files))
        if kt:
            r = sh(['java', '-Xmx8g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + argfile], cwd=here)
            bad = failing(r.stdout + r.stderr, r'^(?:e: (?:file://)?)?([^:\n ]+\.kt):\d+:\d+:? (?:error: )?')
            print(f'round {rnd}: kotlin {len(kt)} files, {len(bad)} fail', flush=True)
            if r.returncode and not bad:
                sys.exit('kotlinc failed with no file named:\n' + (r.stdout + r.stderr)[-5000:])
            if bad:
                out |= bad
                continue
        jout = os.path.join(work, 'java-classes')
        shutil.rmtree(jout, ignore_errors=True)
        with open(os.path.join(work, 'javac.args'), 'w') as f:
            f.write('\n'.join(jv + [s for s in stub_files if s.endswith('.java')] + r_files))
        r = sh(['javac', '-J-Xmx8g', '-d', jout, '-cp', cp + os.pathsep + kout, '-proc:none', '-nowarn', '-encoding', 'UTF-8',
                '--release', '17', '-Xmaxerrs', '1000000', '@' + os.path.join(work, 'javac.args')], cwd=here)
        bad = failing(r.stdout + r.stderr, r'^([^:\n ]+\.java):\d+: error: ')
        print(f'round {rnd}: javac {len(jv)} files, {len(bad)} fail', flush=True)
        if r.returncode and not bad:
            sys.exit('javac failed with no file named:\n' + (r.stdout + r.stderr)[-5000:])
        if not bad:
            break
        out |= bad
    with open(LIST, 'w') as f:
        f.write('# Source files of src/main/java that the build leaves out, one a line; written by left_out.py.\n')
        f.write("# A line with '# keep: reason' stays on the list when it is recomputed.\n")
        for line in sorted(keep):
            f.write(line + '\n')
        for path in sorted(out - kept):
            f.write(path + '\n')
    # what check_part.py compiles against
    base = os.path.join(here, 'target-baseline')
    fresh = base + '.new'
    shutil.rmtree(fresh, ignore_errors=True)
    os.makedirs(fresh)
    shutil.copytree(kout, os.path.join(fresh, 'kotlin-classes')) if os.path.isdir(kout) else os.makedirs(os.path.join(fresh, 'kotlin-classes'))
    shutil.copytree(jout, os.path.join(fresh, 'java-classes'))
    open(os.path.join(fresh, 'classpath.txt'), 'w').write(cp)
    open(os.path.join(fresh, 'kotlinc-cp.txt'), 'w').write(kcp)
    open(os.path.join(fresh, 'test-classpath.txt'), 'w').write(test_classpath(work, build_dir))
    shutil.rmtree(base + '.old', ignore_errors=True)
    if os.path.exists(base):
        os.rename(base, base + '.old')
    os.rename(fresh, base)
    shutil.rmtree(base + '.old', ignore_errors=True)
    print(f'{len(out)} of {len(everything)} files left out')


if __name__ == '__main__':
    main()
