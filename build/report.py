#!/usr/bin/env python3
"""Whole-tree report: compiles every file of src/main/java and stubs/ (all but the copies and unserved
library internals that stay out for good, as pom.xml lists them) against the libraries, and prints the
error count, the errors per file and the most-missed symbols.

  python3 build/report.py            the report (run `mvn -B -q compile` once first, for the libraries and R)
  python3 build/report.py --update   also rewrites pom.xml's "does not compile yet" group: the files that
                                     fail, and the files that need them, until what is left compiles
  python3 build/report.py --readme   only rewrites README.md's list of the files left out, from pom.xml
"""
import collections, glob, os, shutil, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
POM = os.path.join(ROOT, 'pom.xml')
ROOTS = ['src/main/java', 'stubs']
EXCL = re.compile(r'<exclude>([^<]+)</exclude>\s*<!--\s*(.*?)\s*-->')
NOT_YET = 'does not compile yet'


def classpath():
    cp = os.path.join(ROOT, 'target', 'cp.txt')
    if not os.path.exists(cp) or os.path.getmtime(cp) < os.path.getmtime(POM):
        subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp,
                        '-Dmdep.includeScope=compile'], cwd=ROOT, check=True)
    jars = [j for j in open(cp).read().strip().split(':') if j.endswith('.jar')]
    android = os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/'
                                 'android-all-15-robolectric-14663667-2.jar')
    # the AARs as build/android-res.sh unpacked them (not target/classes: it also holds the app's classes)
    aars = glob.glob(os.path.join(ROOT, 'target', 'aar', 'main', '*', 'classes.jar')) + \
        glob.glob(os.path.join(ROOT, 'target', 'aar', 'main', '*', 'libs', '*.jar'))
    return ':'.join([android, kotlin_classes()] + sorted(aars) + jars)


def kotlin_classes():
    # javac sees the app's Kotlin classes as Maven compiled them (the classes that carry kotlin.Metadata)
    out = os.path.join(ROOT, 'target', 'kotlin-classes')
    shutil.rmtree(out, ignore_errors=True)
    classes = os.path.join(ROOT, 'target', 'classes')
    for pkg in ('es', 'unnamed', 'com/teldarix', 'net/fortuna'):
        for d, _, fs in os.walk(os.path.join(classes, pkg)):
            for f in fs:
                src = os.path.join(d, f)
                if f.endswith('.class') and b'Lkotlin/Metadata;' in open(src, 'rb').read():
                    dst = os.path.join(out, os.path.relpath(src, classes))
                    os.makedirs(os.path.dirname(dst), exist_ok=True)
                    shutil.copy(src, dst)
    return out


def left_out():
    return {m.group(1): m.group(2) for m in EXCL.finditer(open(POM).read())}


def sources():
    out = []
    for r in ROOTS:
        for d, _, fs in os.walk(os.path.join(ROOT, r)):
            out += [os.path.relpath(os.path.join(d, f), os.path.join(ROOT, r)) for f in fs if f.endswith('.java')]
    return sorted(set(out))


def path_of(rel):
    for r in ROOTS:
        if os.path.exists(os.path.join(ROOT, r, rel)):
            return os.path.join(ROOT, r, rel)


def javac(files):
    gen = os.path.join(ROOT, 'target', 'generated-sources', 'r')
    rs = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f.endswith('.java')]
    with tempfile.TemporaryDirectory() as out:
        args = os.path.join(out, 'args')
        with open(args, 'w') as a:
            a.write('\n'.join(['-d', out, '-proc:none', '-nowarn', '-encoding', 'UTF-8', '--release', '17',
                               '-Xmaxerrs', '1000000', '-cp', classpath()] + [path_of(f) for f in files] + rs))
        p = subprocess.run(['javac', '@' + args], capture_output=True, text=True)
    errs = []
    for block in re.split(r'\n(?=/[^\n]*\.java:\d+: error: )', p.stderr):
        m = re.match(r'(/[^\n]+?\.java):\d+: error: ([^\n]*)', block)
        if not m:
            continue
        s = re.search(r'^\s*symbol:\s*(.*)$', block, re.M)
        rel = os.path.relpath(m.group(1), ROOT)
        for r in ROOTS:
            if rel.startswith(r + '/'):
                rel = rel[len(r) + 1:]
        errs.append((rel, m.group(2), s.group(1).strip() if s else ''))
    return errs


def readme():
    lines = [f'- `{f}`: {why}' for f, why in sorted(left_out().items())]
    path = os.path.join(ROOT, 'README.md')
    text = open(path).read()
    a = text.index('<!-- BEGIN-LEFT-OUT -->') + len('<!-- BEGIN-LEFT-OUT -->')
    b = text.index('<!-- END-LEFT-OUT -->')
    open(path, 'w').write(text[:a] + '\n' + '\n'.join(lines) + '\n' + text[b:])


def main():
    if '--readme' in sys.argv:
        return readme()
    lo = left_out()
    for_good = {f for f, why in lo.items() if not why.startswith(NOT_YET)}
    files = [f for f in sources() if f not in for_good]
    errs = javac(files)
    per = collections.Counter(e[0] for e in errs)
    sym = collections.Counter(e[2] for e in errs if e[2])
    print(f'{len(errs)} errors in {len(per)} of {len(files)} files ({len(for_good)} left out for good)')
    print('\nerrors per file:')
    for f, n in per.most_common():
        print(f'{n:6d}  {f}')
    print('\nmost-missed symbols:')
    for s, n in sym.most_common(60):
        print(f'{n:6d}  {s}')
    if '--update' in sys.argv:
        update(files, lo)


def update(files, lo):
    bad = set()
    while True:
        errs = javac([f for f in files if f not in bad])
        new = {e[0] for e in errs} - bad
        if not errs:
            break
        bad |= new
        print(f'left out so far: {len(bad)}', file=sys.stderr)
    keep = {f: why for f, why in lo.items() if not why.startswith(NOT_YET) and path_of(f)}
    keep.update({f: NOT_YET for f in bad})
    lines = [f'                <exclude>{f}</exclude> <!-- {why} -->' for f, why in sorted(keep.items())]
    pom = open(POM).read()
    a = pom.index('<!-- BEGIN-LEFT-OUT -->') + len('<!-- BEGIN-LEFT-OUT -->')
    b = pom.index('                <!-- END-LEFT-OUT -->')
    open(POM, 'w').write(pom[:a] + '\n' + '\n'.join(lines) + ('\n' if lines else '') + pom[b:])
    print(f'pom.xml: {len(bad)} files do not compile yet, {len(keep) - len(bad)} stay out for good')


main()
