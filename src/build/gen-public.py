#!/usr/bin/env python3
# gen-public.py PASS1_DUMP OUT_public.xml R.java...  |  gen-public.py --verify FINAL_DUMP R.java...
# Pins every 0x7f id of the committed R.java files. aapt 1 aborts ("First type is not attr!") unless
# type 0x01 is attr or empty, and puts types without a <public> into the lowest free slot: so every
# type gets a pin, 0x01/0x02 stay empty, pins needing type 0x01/0x02 (R.anim) are dropped (stale).
import re, sys
verify = sys.argv[1] == '--verify'
dump, out, rfiles = (sys.argv[2], None, sys.argv[3:]) if verify else (sys.argv[1], sys.argv[2], sys.argv[3:])
names, ids, types = {}, {}, []          # type -> {R name: real name}; (type, real) -> id
for line in open(dump, encoding='utf-8', errors='replace'):
    m = re.search(r'spec resource (0x7f[0-9a-f]{6}) [^:]+:([^/]+)/(\S+?):? flags', line)
    if m:
        rid, t, n = int(m.group(1), 16), m.group(2), m.group(3)
        if t not in names: names[t] = {}; types.append(t)
        names[t].setdefault(n.replace('.', '_'), n); ids[(t, n)] = rid
pins, errors, dropped = {}, [], []
def pin(t, rname, rid, src):
    real = names.get(t, {}).get(rname)
    if real is None: return errors.append(f'{src}: {t}/{rname} 0x{rid:08x} not in the resource table')
    stale = (rid >> 16) & 0xff in (1, 2)
    if verify:
        if ids[(t, real)] != rid:
            (dropped if stale else errors).append(f'{t}/{real}: R 0x{rid:08x}, table 0x{ids[(t, real)]:08x}')
    elif stale: dropped.append(f'{t}/{real} 0x{rid:08x}')
    elif pins.setdefault((t, real), rid) != rid: errors.append(f'{src}: {t}/{real} has two ids')
for f in rfiles:
    text = open(f, encoding='utf-8').read()
    heads = list(re.finditer(r'static\s+final\s+class\s+(\w+)\s*\{', text))
    for k, h in enumerate(heads):
        cls, body = h.group(1), text[h.end():heads[k + 1].start() if k + 1 < len(heads) else len(text)]
        if cls != 'styleable':
            for m in re.finditer(r'int\s+(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6})\s*;', body): pin(cls, m.group(1), int(m.group(2), 16), f)
            continue
        arrays = {m.group(1): [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
                  for m in re.finditer(r'int\[\]\s+(\w+)\s*=\s*\{([^}]*)\}', body)}
        for m in re.finditer(r'int\s+(\w+)\s*=\s*(\d+)\s*;', body):   # Styleable_attr = index
            arr = max((a for a in arrays if m.group(1).startswith(a + '_')), key=len, default=None)
            if arr and int(m.group(2)) < len(arrays[arr]) and arrays[arr][int(m.group(2))] >> 24 == 0x7f:
                pin('attr', m.group(1)[len(arr) + 1:], arrays[arr][int(m.group(2))], f)
if verify:
    for d in dropped: print(f'gen-public --verify: stale (type 0x01/0x02 impossible): {d}', file=sys.stderr)
    if errors: sys.exit('gen-public --verify: ids differ:\n  ' + '\n  '.join(errors))
    sys.exit(print(f'gen-public --verify: {len(rfiles)} R.java match the table ({len(dropped)} known-stale)'))
type_id = {}
for (t, _), rid in pins.items():
    if type_id.setdefault(t, (rid >> 16) & 0xff) != (rid >> 16) & 0xff: errors.append(f'type {t}: two type ids')
free = (i for i in range(3, 0xff) if i not in set(type_id.values()))
for t in types:                          # pin entry 0 of every other type into a free slot >= 0x03
    if t not in type_id:
        type_id[t] = next(free); pins[(t, next(iter(names[t].values())))] = 0x7f000000 | type_id[t] << 16
if errors: sys.exit('gen-public:\n  ' + '\n  '.join(errors))
with open(out, 'w', encoding='utf-8') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (t, n), rid in sorted(pins.items(), key=lambda kv: kv[1]):
        if t == 'id': o.write(f'  <item type="id" name="{n}"/>\n')   # @+id-only ids count as undefined
        o.write(f'  <public type="{t}" name="{n}" id="0x{rid:08x}"/>\n')
    o.write('</resources>\n')
for d in dropped: print(f'gen-public: WARNING dropped {d} (type 0x01/0x02 only for attr in aapt 1)', file=sys.stderr)
print(f'gen-public: {len(pins)} pins; ' + ' '.join(f'{t}=0x{i:02x}' for t, i in sorted(type_id.items(), key=lambda x: x[1])))
