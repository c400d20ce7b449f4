#!/usr/bin/env python3
"""Runs Robolectric tests against what check_part.py last compiled for a part (its --work folder) on top
of the baseline, without Maven: compiles the given test files of src/test/java and runs them with JUnit.
Usage: python3 001_com/run_tests.py --work DIR TEST_FILE...   (TEST_FILE relative to src/test/java)"""
import argparse, os, shutil, subprocess, sys

here = os.path.dirname(os.path.abspath(__file__))
test_root = os.path.join(here, 'src/test/java')
baseline = os.path.join(here, 'target-baseline')

ap = argparse.ArgumentParser()
ap.add_argument('--work', required=True)
ap.add_argument('tests', nargs='+')
args = ap.parse_args()
work = os.path.abspath(args.work)
cp = open(os.path.join(baseline, 'classpath.txt')).read().strip()
test_cp = open(os.path.join(baseline, 'test-classpath.txt')).read().strip()
kcp = open(os.path.join(baseline, 'kotlinc-cp.txt')).read().strip()
main = [os.path.join(work, d) for d in ('java-classes', 'kotlin-classes', 'base-classes')]
full = os.pathsep.join(main + [cp, test_cp])
out = os.path.join(work, 'test-classes')
shutil.rmtree(out, ignore_errors=True)
os.makedirs(out)
files = [os.path.join(test_root, t) for t in args.tests]
kt = [f for f in files if f.endswith('.kt')]
jv = [f for f in files if f.endswith('.java')]
if kt:
    r = subprocess.run(['java', '-Xmx2g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
                        '-jvm-target', '17', '-Xnullability-annotations=@android.annotation:ignore', '-nowarn', '-cp', full, '-d', out] + kt + jv)
    if r.returncode:
        sys.exit(1)
if jv:
    r = subprocess.run(['javac', '-d', out, '-cp', full + os.pathsep + out, '-proc:none', '-nowarn', '-encoding', 'UTF-8',
                        '--release', '17'] + jv)
    if r.returncode:
        sys.exit(1)
shutil.copytree(os.path.join(here, 'src/test/resources'), out, dirs_exist_ok=True)
shutil.copytree(os.path.join(work, 'generated-test-resources'), out, dirs_exist_ok=True)
classes = [os.path.relpath(f, test_root).rsplit('.', 1)[0].replace(os.sep, '.') for f in files]
r = subprocess.run(['java', '-Xmx3g', '-Drobolectric.usePreinstrumentedJars=false', '-cp', out + os.pathsep + full,
                    'org.junit.runner.JUnitCore'] + classes)
sys.exit(r.returncode)
