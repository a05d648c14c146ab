#!/usr/bin/env python3
"""Whole-tree report: compiles every file of src/main/java and stubs/ (all but the copies and unserved
library internals that stay out for good, as pom.xml lists them) against the libraries, and prints the
error count, the errors per file and the most-missed symbols.

  python3 build/report.py            the report (run `mvn -B -q compile` once first, for the libraries and R)
  python3 build/report.py --update   also rewrites pom.xml's "does not compile yet" group: the files that
                                     fail, and the files that need them, until what is left compiles
  python3 build/report.py --readme   only rewrites README.md's list of the files left out, from pom.xml
  python3 build/report.py --stage    only links the files in the build into target/kotlin-src, the source root
                                     of the Kotlin step (kotlinc takes every .kt of a root: this one holds
                                     no left-out file)
The .kt files are compiled by kotlinc first, against the .java files of the same set; javac then sees their
classes.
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
    # where kotlinc() writes the classes of the .kt files, which javac sees
    return os.path.join(ROOT, 'target', 'kotlin-classes')


def stage(files, dest=os.path.join(ROOT, 'target', 'kotlin-src')):
    shutil.rmtree(dest, ignore_errors=True)
    for f in files:
        os.makedirs(os.path.dirname(os.path.join(dest, f)), exist_ok=True)
        os.symlink(path_of(f), os.path.join(dest, f))
    return dest


def kotlinc(files):
    """Compiles the .kt files of files (the .java files of files are their Java sources) into kotlin_classes();
    returns the errors as javac() does."""
    out = kotlin_classes()
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    if not any(f.endswith('.kt') for f in files):
        return []
    m2 = os.path.expanduser('~/.m2/repository/org/jetbrains/')
    tools = ':'.join(m2 + j for j in (
        'kotlin/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar',
        'kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar',
        'kotlin/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar',
        'kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
        'kotlin/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar',
        'intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
        'annotations/13.0/annotations-13.0.jar',
        'kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar'))
    src = stage(files, os.path.join(ROOT, 'target', 'kotlin-src-report'))
    p = subprocess.run(['java', '-cp', tools, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-d', out,
                        '-jvm-target', '17', '-no-stdlib', '-no-reflect', '-nowarn', '-cp', classpath(), src,
                        os.path.join(ROOT, 'target', 'generated-sources', 'r')], capture_output=True, text=True)
    open(os.path.join(ROOT, 'target', 'kotlinc.log'), 'w').write(p.stderr)
    errs = []
    for m in re.finditer(r'^(\S+?\.kt):\d+:\d+: error: (.*)$', p.stderr, re.M):
        errs.append((os.path.relpath(m.group(1), src), m.group(2), ''))
    if p.returncode and not errs:
        errs.append(('(kotlinc)', p.stderr.strip()[-300:], ''))
    return errs


def left_out():
    return {m.group(1): m.group(2) for m in EXCL.finditer(open(POM).read())}


def sources():
    out = []
    for r in ROOTS:
        for d, _, fs in os.walk(os.path.join(ROOT, r)):
            out += [os.path.relpath(os.path.join(d, f), os.path.join(ROOT, r)) for f in fs if f.endswith(('.java', '.kt'))]
    return sorted(set(out))


def path_of(rel):
    for r in ROOTS:
        if os.path.exists(os.path.join(ROOT, r, rel)):
            return os.path.join(ROOT, r, rel)


def javac(files):
    files = [f for f in files if f.endswith('.java')]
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
    if '--stage' in sys.argv:
        return stage([f for f in sources() if f not in lo])
    for_good = {f for f, why in lo.items() if not why.startswith(NOT_YET)}
    files = [f for f in sources() if f not in for_good]
    errs = kotlinc(files)
    bad = {e[0] for e in errs}
    while bad:  # javac sees the classes of the .kt files that compile
        more = {e[0] for e in kotlinc([f for f in files if f not in bad])}
        if not more - bad:
            break
        bad |= more
    errs += javac(files)
    per = collections.Counter(e[0] for e in errs)
    sym = collections.Counter(e[2] for e in errs if e[2])
    print(f'{len(errs)} errors in {len(per)} of {len(files)} files ({len(for_good)} left out for good)')
    print('\nerrors per file:')
    for f, n in per.most_common():
        print(f"{n:6d}  {f}")
    print('\nmost-missed symbols:')
    for s, n in sym.most_common(60):
        print(f'{n:6d}  {s}')
    if '--update' in sys.argv:
        update(files, lo)


def update(files, lo):
    bad = set()
    while True:
        # the .kt files first (against the .java files still in), then javac against their classes
        errs = kotlinc([f for f in files if f not in bad])
        errs = errs or javac([f for f in files if f not in bad])
        new = {e[0] for e in errs} - bad
        if not errs:
            break
        if not new:
            sys.exit('no file to blame: ' + repr(errs[:3]))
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
