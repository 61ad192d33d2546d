#!/usr/bin/env python3
"""Rewrites src/main/res/values/public.xml: every resource that exists under src/main/res and that the
first commit's R$*.java lists keeps the number given there; the id entries already in public.xml (the
numeric view ids that the code writes, named by us) are kept as they are. Run from the project root."""
import glob, os, re

RJ = 'src/main/java/com/evnelor/mpvideo/'
RES = 'src/main/res/'
PUB = RES + 'values/public.xml'

given = {}
for f in glob.glob(RJ + 'R$*.java'):
    t = f.split('$')[1][:-5]
    for arr, n, v in re.findall(r'public static final int(\[\])?\s+(\w+)\s*=\s*([^;{]+);', open(f).read()):
        if not arr:
            v = v.strip()
            given[(t, n)] = int(v, 16) if v.startswith('0x') else int(v)

have = set()
for d in os.listdir(RES):
    t = d.split('-')[0]
    for f in os.listdir(RES + d):
        if t != 'values':
            have.add((t, f.split('.')[0]))
        elif f != 'public.xml':
            text = open(RES + d + '/' + f, encoding='utf-8').read()
            for tag, name in re.findall(r'<(string|color|dimen|style|attr|string-array|integer-array|array)\s+name="([^"]+)"', text):
                have.add(({'string-array': 'array', 'integer-array': 'array'}.get(tag, tag), name.replace('.', '_')))

kept = []
if os.path.exists(PUB):
    kept = re.findall(r'\s*<public type="id"[^>]*/>', open(PUB, encoding='utf-8').read())

lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for (t, n), v in sorted(given.items(), key=lambda kv: kv[1]):
    if (t, n) in have:
        name = n
        if t == 'style':
            for d in glob.glob(RES + 'values*/*.xml'):
                m = re.search(r'<style\s+name="(%s)"' % n.replace('_', '[._]'), open(d, encoding='utf-8').read())
                if m:
                    name = m.group(1)
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (t, name, v))
lines += [k.strip('\n') if k.startswith('    ') else '    ' + k.strip() for k in kept]
lines.append('</resources>')
open(PUB, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
