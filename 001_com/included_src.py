#!/usr/bin/env python3
"""Copies every source file of src/main/java but those on left-out.txt into OUT_DIR, which the build compiles.
Usage: included_src.py OUT_DIR"""
import os, shutil, sys

here = os.path.dirname(os.path.abspath(__file__))
java = os.path.join(here, 'src/main/java')
out = sys.argv[1]
left_out = {line.split('#', 1)[0].strip() for line in open(os.path.join(here, 'left-out.txt'))}
shutil.rmtree(out, ignore_errors=True)
for root, _, files in os.walk(java):
    for name in files:
        rel = os.path.relpath(os.path.join(root, name), java)
        if rel not in left_out:
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(java, rel), os.path.join(out, rel))
