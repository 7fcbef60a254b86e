#!/usr/bin/env python3
"""Dev helper (not run by the build): recomputes the compiler excludes in pom.xml.

Compiles every source file with javac against the libraries that `mvn generate-sources` unpacked,
drops the files that report errors, and repeats until what is left compiles. The dropped files are
written between EXCLUDES-BEGIN and EXCLUDES-END in pom.xml; `--report` prints the errors of the
first pass (what the all-sources profile shows) without touching the pom.
Usage: mvn -q generate-sources && python3 tools/excludes.py [--report]
"""
import glob, os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
source_roots = ['src/main/java', 'stubs/lib', 'target/generated-sources/r']
jars = glob.glob('target/aar/*/classes.jar') + glob.glob('target/aar/*/libs/*.jar')
cp_file = 'target/excludes-classpath.txt'
subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
                f'-Dmdep.outputFile={cp_file}'], check=True)
class_path = ':'.join(jars + [open(cp_file).read().strip()])
sources = sorted(os.path.join(d, f) for r in source_roots if os.path.isdir(r)
                 for d, _, fs in os.walk(r) for f in fs
                 if f.endswith('.java') and not re.search(r'\.\d\.java$', f))
excluded = set()
while True:
    with tempfile.TemporaryDirectory() as out:
        args = os.path.join(out, 'sources.txt')
        open(args, 'w').write('\n'.join(s for s in sources if s not in excluded))
        r = subprocess.run(['javac', '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                            '-d', out, '-cp', class_path, '@' + args], capture_output=True, text=True)
    failing = set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error', r.stdout + r.stderr, re.M))
    if '--report' in sys.argv:
        print(r.stdout + r.stderr)
        print(f'{len(failing)} files with errors')
        sys.exit(0)
    if not failing:
        break
    print(f'{len(failing)} more files excluded')
    excluded |= failing
lines = ''.join(f'            <exclude>{os.path.relpath(s, next(x for x in source_roots if s.startswith(x)))}</exclude>\n'
                for s in sorted(excluded) if s.startswith('src/main/java'))
pom = open('pom.xml').read()
pom = re.sub(r'(<!-- EXCLUDES-BEGIN -->\n).*?( *<!-- EXCLUDES-END -->)', lambda m: m.group(1) + lines + '            <!-- EXCLUDES-END -->',
             pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(excluded)} of {len(sources)} files excluded')
