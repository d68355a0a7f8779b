#!/usr/bin/env python3
"""Developer-time helper: expand tools/android-roots.txt into the flat, pinned
dependency list that pom.xml carries (Maven cannot read AndroidX/Material POMs
transitively: exact ranges like [2.6.1] and AAR deps without <type>aar</type>).

Resolution mimics Gradle: compile+runtime deps (no test/provided/optional),
the highest requested version of each group:artifact wins, families that
Gradle aligns get one version, kotlin-stdlib* is pinned. POMs (and finally the
.aar/.jar files) are fetched into ~/.m2 with `mvn dependency:get`.

    python3 tools/closure.py [roots.txt] > /tmp/deps.xml
"""
import os
import re
import subprocess
import sys
import xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

REPO = os.path.expanduser("~/.m2/repository")
KOTLIN = "2.1.21"
PINS = [(re.compile(r"org\.jetbrains\.kotlin:kotlin-stdlib.*"), KOTLIN)]
# Families Gradle aligns to one version (AndroidX constraints / coroutines BOM).
FAMILIES = [re.compile(p) for p in (
    r"androidx\.lifecycle:(?!lifecycle-extensions$).*",
    r"androidx\.navigation:.*",
    r"androidx\.fragment:.*",
    r"androidx\.activity:.*",
    r"androidx\.appcompat:.*",
    r"androidx\.core:core(-ktx)?$",
    r"androidx\.collection:.*",
    r"androidx\.savedstate:.*",
    r"androidx\.emoji2:.*",
    r"androidx\.arch\.core:.*",
    r"androidx\.room:.*",
    r"androidx\.work:.*",
    r"androidx\.paging:.*",
    r"androidx\.compose\.(runtime|ui|foundation|animation|material):.*",
    r"org\.jetbrains\.kotlinx:kotlinx-coroutines-.*",
)]
SPECIAL = {"dev": 0, "rc": 2, "snapshot": 3, "final": 4, "ga": 5, "release": 6, "sp": 7}


def vkey(v):
    """Gradle-like version ordering key."""
    parts = [p for p in re.split(r"[.\-_+]|(?<=\d)(?=\D)|(?<=\D)(?=\d)", v) if p]
    out = []
    for p in parts:
        if p.isdigit():
            out.append((3, int(p), ""))
        else:
            rank = SPECIAL.get(p.lower(), 1)
            out.append((1 if rank < 4 else 2, rank, p))
    return out + [(2, 0, "")]  # "1.0" > "1.0-alpha", "1.0.1" > "1.0"


def newer(a, b):
    return a if b is None or vkey(a) > vkey(b) else b


def fixed(v):
    """Exact version out of '1.0', '[1.0]', '[1.0,1.0]', '[1.0,2.0)'."""
    v = v.strip()
    if v[:1] in "[(":
        lo, _, hi = v[1:-1].partition(",")
        lo, hi = lo.strip(), hi.strip()
        return hi if hi and v.endswith("]") and (not lo or lo == hi) else (lo or hi)
    return v


def mvn_get(coord):
    r = subprocess.run(["mvn", "-q", "-B", "dependency:get", "-Dartifact=" + coord,
                        "-Dtransitive=false"], capture_output=True, text=True)
    return r.returncode == 0


def path(g, a, v, ext):
    return os.path.join(REPO, g.replace(".", "/"), a, v, "%s-%s.%s" % (a, v, ext))


def fetch_poms(gavs):
    todo = [x for x in set(gavs) if not os.path.exists(path(*x, "pom"))]
    with ThreadPoolExecutor(4) as ex:
        list(ex.map(lambda x: mvn_get("%s:%s:%s:pom" % x), todo))


def strip(e):
    for el in e.iter():
        el.tag = el.tag.split("}")[-1]
    return e


class Pom:
    cache = {}

    @classmethod
    def load(cls, g, a, v):
        key = (g, a, v)
        if key not in cls.cache:
            p = path(g, a, v, "pom")
            if not os.path.exists(p):
                fetch_poms([key])
            cls.cache[key] = Pom(g, a, v, p)
        return cls.cache[key]

    def __init__(self, g, a, v, p):
        self.gav = (g, a, v)
        text = open(p, encoding="utf-8").read()
        self.gradle = "published-with-gradle-metadata" in text
        x = strip(ET.fromstring(text.encode("utf-8")))
        self.packaging = (x.findtext("packaging") or "jar").strip()
        self.props, self.mgmt, raw = {}, {}, []
        par = x.find("parent")
        if par is not None:
            pp = Pom.load(par.findtext("groupId").strip(), par.findtext("artifactId").strip(),
                          par.findtext("version").strip())
            self.props.update(pp.props)
            self.mgmt.update(pp.mgmt)
            raw += pp.raw
            self.props["project.parent.version"] = pp.gav[2]
        pr = x.find("properties")
        for el in (pr if pr is not None else []):
            self.props[el.tag] = (el.text or "").strip()
        self.props.update({"project.groupId": g, "project.artifactId": a, "project.version": v,
                           "pom.version": v, "version": v, "groupId": g})
        own = {}
        dm = x.find("dependencyManagement/dependencies")
        for d in (dm if dm is not None else []):
            dg, da, dv = (self.sub(d.findtext(t) or "") for t in ("groupId", "artifactId", "version"))
            if self.sub(d.findtext("scope") or "") == "import":
                self.mgmt.update(Pom.load(dg, da, fixed(dv)).mgmt)
            else:
                self.mgmt[(dg, da)] = (fixed(dv) if dv else "", self.sub(d.findtext("scope") or ""))
                own[(dg, da)] = fixed(dv) if dv else ""
        # Gradle-published POMs carry Gradle constraints in their own dependencyManagement.
        self.constraints = {k: v for k, v in own.items() if v} if self.gradle else {}
        ds = x.find("dependencies")
        raw = raw + [d for d in (ds if ds is not None else [])]
        self.raw = raw
        self.deps = []
        for d in raw:
            dg, da = self.sub(d.findtext("groupId") or ""), self.sub(d.findtext("artifactId") or "")
            mv, ms = self.mgmt.get((dg, da), ("", ""))
            scope = self.sub(d.findtext("scope") or "") or ms or "compile"
            if scope not in ("compile", "runtime") or (d.findtext("optional") or "").strip() == "true":
                continue
            dv = fixed(self.sub(d.findtext("version") or "")) or mv
            excl = frozenset((self.sub(e.findtext("groupId") or "*"), self.sub(e.findtext("artifactId") or "*"))
                             for e in d.findall("exclusions/exclusion"))
            self.deps.append((dg, da, dv, self.sub(d.findtext("type") or ""), excl))
        # Kotlin Multiplatform root (empty/metadata artifact): Gradle resolves it to its
        # -android/-jvm variant module, so follow only that one and emit no artifact.
        plat = [d for d in self.deps if d[0] == g and d[1] in (a + "-android", a + "-jvm")]
        self.kmp_root = bool(plat)
        if plat:
            self.deps = ([d for d in plat if d[1].endswith("-android")] or plat)[:1]

    def sub(self, s):
        for _ in range(10):
            n = re.sub(r"\$\{([^}]+)\}", lambda m: self.props.get(m.group(1), m.group(0)), s)
            if n == s:
                break
            s = n
        return s.strip()


def family(ga):
    for i, f in enumerate(FAMILIES):
        if f.fullmatch(ga):
            return i
    return None


def excluded(g, a, excl):
    return any(eg in ("*", g) and ea in ("*", a) for eg, ea in excl)


def resolve(roots):
    """Fixpoint: walk from the roots using the currently selected versions, collect
    requested versions (plus Gradle constraints), select the highest, repeat."""
    sel = {}
    for _ in range(50):
        req, types, seen = {}, {}, set()
        layer = [(g, a, v, "", frozenset()) for g, a, v in roots]
        while layer:
            for g, a, v, t, _e in layer:
                req.setdefault((g, a), set()).add(v)
                if t:
                    types[(g, a)] = t
            nxt = []
            cur = [(g, a, sel.get((g, a), v), e) for g, a, v, t, e in layer]
            cur = [c for c in cur if (c[0], c[1], c[2], c[3]) not in seen]
            fetch_poms([(g, a, v) for g, a, v, e in cur])
            for g, a, v, e in cur:
                seen.add((g, a, v, e))
                for dg, da, dv, dt, de in Pom.load(g, a, v).deps:
                    if not excluded(dg, da, e):
                        nxt.append((dg, da, dv, dt, e | de))
            layer = nxt
        nodes = {(g, a): v for g, a, v, e in seen}
        for (g, a) in list(nodes):
            for (cg, ca), cv in Pom.load(g, a, nodes[(g, a)]).constraints.items():
                if (cg, ca) in nodes:
                    req[(cg, ca)].add(cv)
        new = {}
        for ga, vs in req.items():
            best = None
            for v in vs:
                best = newer(v, best)
            new[ga] = best
        fam = {}
        for (g, a), v in new.items():
            f = family("%s:%s" % (g, a))
            if f is not None:
                fam[f] = newer(v, fam.get(f))
        for (g, a) in new:
            f = family("%s:%s" % (g, a))
            if f is not None:
                new[(g, a)] = fam[f]
            for pat, pv in PINS:
                if pat.fullmatch("%s:%s" % (g, a)):
                    new[(g, a)] = pv
        if new == sel:
            return {ga: (v, types.get(ga, "")) for ga, v in sel.items() if ga in nodes}
        sel = new
    sys.exit("no fixpoint")


def packaging(g, a, v, dtype):
    """aar or jar (None for pom-only modules); fetches the file into ~/.m2."""
    pom = Pom.load(g, a, v)
    pk = pom.packaging
    if pk == "pom" or pom.kmp_root:
        return None
    order = ["aar", "jar"] if "aar" in (pk, dtype) else ["jar", "aar"]
    for ext in order:
        if os.path.exists(path(g, a, v, ext)):
            return ext
    for ext in order:
        if mvn_get("%s:%s:%s:%s" % (g, a, v, ext)):
            return ext
    sys.stderr.write("FAILED to fetch %s:%s:%s\n" % (g, a, v))
    return "aar" if "aar" in order[:1] else "jar"


def main():
    src = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), "android-roots.txt")
    roots = [tuple(l.strip().split(":")) for l in open(src) if l.strip() and not l.startswith("#")]
    sel = resolve(roots)
    items = sorted(sel.items())
    with ThreadPoolExecutor(4) as ex:
        exts = list(ex.map(lambda it: packaging(it[0][0], it[0][1], it[1][0], it[1][1]), items))
    out, n = [], {"aar": 0, "jar": 0}
    for ((g, a), (v, _t)), ext in zip(items, exts):
        if ext is None:
            continue
        n[ext] += 1
        out.append("    <dependency>\n      <groupId>%s</groupId>\n      <artifactId>%s</artifactId>\n"
                   "      <version>%s</version>\n%s      <exclusions><exclusion><groupId>*</groupId>"
                   "<artifactId>*</artifactId></exclusion></exclusions>\n    </dependency>"
                   % (g, a, v, "      <type>aar</type>\n" if ext == "aar" else ""))
    print("\n".join(out))
    sys.stderr.write("%d entries: %d aar, %d jar\n" % (n["aar"] + n["jar"], n["aar"], n["jar"]))


if __name__ == "__main__":
    main()
