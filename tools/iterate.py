# Developer tool: recomputes the "Not yet compiling" section of not-built.txt. Run from the repo root
# after clearing that section: it compiles again and again, listing each file with a compile error,
# until the build compiles. Usage: python3 tools/iterate.py [repo-dir]
import re, subprocess, sys, os
os.chdir(sys.argv[1] if len(sys.argv) > 1 else '.')
SEC = "# Not yet compiling: each waits for the issue that brings the classes, members or resources it needs."
import shutil
for rnd in range(60):
    shutil.rmtree('target/classes', ignore_errors=True)  # no stale classes of files now left out
    r = subprocess.run(['mvn','-o','-B','compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    open('/tmp/iter-%d-%d.log' % (os.getpid(), rnd),'w').write(out)
    if r.returncode == 0:
        print('round', rnd, 'OK'); break
    files = set(m.group(1) for l in out.splitlines() if 'ERROR' in l for m in re.finditer(r'(?:file://)?/[^\s:]*?/target/app-src/([^\s:\[]+\.(?:kt|java))', l))
    if not files:
        print('round', rnd, 'failed with no file errors; see /tmp/iter-%d-%d.log' % (os.getpid(), rnd)); sys.exit(1)
    s = open('not-built.txt').read()
    if SEC not in s: s = s.rstrip('\n') + '\n\n' + SEC + '\n'
    s = s.rstrip('\n') + '\n' + '\n'.join(sorted(files)) + '\n'
    open('not-built.txt','w').write(s)
    print('round', rnd, 'excluded', len(files), ':', ' '.join(sorted(files))[:3000], flush=True)
