#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (and the id entries of ids.xml) so that each resource
in src/main/res keeps the id that the first commit's R gave it. Run after adding resources."""
import os, re, subprocess

FIRST = "390060729a80b73cbec9de7d414633f9ff847437"
RES = "src/main/res"

def first_r():
    ids = {}
    names = subprocess.run(["git", "ls-tree", "--name-only", FIRST, "src/main/java/com/selrivio/"],
                           capture_output=True, text=True, check=True).stdout.split()
    for path in names:
        if not re.search(r"/R(\.\d+)?\.java$", path):
            continue
        src = subprocess.run(["git", "show", FIRST + ":" + path], capture_output=True, text=True).stdout
        for m in re.finditer(r"static\s+final\s+class\s+(\w+)\s*\{(.*?)\n\s*\}", src, re.S):
            for f in re.finditer(r"int\s+(\w+)\s*=\s*(0x7f[0-9a-f]{6})", m.group(2)):
                ids[(m.group(1), f.group(1))] = f.group(2)
    return ids

def defined():
    found, layout_ids = set(), set()
    for d in sorted(os.listdir(RES)):
        kind = d.split("-")[0]
        for f in sorted(os.listdir(os.path.join(RES, d))):
            text = open(os.path.join(RES, d, f), encoding="utf-8").read() if f.endswith(".xml") else ""
            layout_ids.update(re.findall(r'"@\+id/(\w+)"', text))
            if kind != "values":
                found.add((kind, f.split(".")[0]))
            elif f not in ("public.xml", "ids.xml"):
                for tag, name in re.findall(r"<(string-array|integer-array|array|string|color|dimen|style|attr|bool|integer)\s+name=\"([\w.]+)\"", text):
                    kind2 = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
                    found.add((kind2, name))
    return found, layout_ids

ids = first_r()
found, layout_ids = defined()
idxml = os.path.join(RES, "values", "ids.xml")
old = set(re.findall(r'name="(\w+)"', open(idxml).read())) if os.path.exists(idxml) else set()
id_names = sorted(n for n in old | layout_ids if ("id", n) in ids or n in old)
with open(idxml, "w") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    out.writelines('    <item type="id" name="%s"/>\n' % n for n in id_names)
    out.write("</resources>\n")
found.update(("id", n) for n in id_names)
with open(os.path.join(RES, "values", "public.xml"), "w") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(found):
        key = (kind, name.replace(".", "_"))
        if key in ids:
            out.write('    <public type="%s" name="%s" id="%s"/>\n' % (kind, name, ids[key]))
    out.write("</resources>\n")
