#!/usr/bin/env python3
"""Writes the resources that the files in the build name and src/main/res lacks, in their
plainest working form: a layout holds just the views the code finds in it (each of the class the
code casts it to), a drawable is a small solid placeholder image, and a string, colour, dimen,
style or anim gets a plain value worked out from its name. Existing resources are never touched.
Usage: python3 tools/res-gen.py [extra.java ...]  (the files about to come into the build), then
python3 tools/pin-ids.py. Prints the ids it could not place in a layout."""
import colorsys, hashlib, os, re, struct, sys, zlib

RES = "src/main/res"
JAVA = "src/main/java"
WIDGETS = {"android.widget", "android.view", "android.webkit"}


def build_files(extra):
    pom = open("pom.xml", encoding="utf-8").read()
    excluded = set(re.findall(r"<exclude>([^<]+)</exclude>", pom))
    files = []
    for root in (JAVA, "stubs/sdk"):
        for dp, _, fs in os.walk(root):
            for f in fs:
                path = os.path.join(dp, f)
                if f.endswith(".java") and os.path.relpath(path, JAVA) not in excluded:
                    files.append(path)
    return sorted(set(files) | set(extra))


def existing():
    have = set()
    for d in os.listdir(RES):
        kind = d.split("-")[0]
        for f in os.listdir(os.path.join(RES, d)):
            path = os.path.join(RES, d, f)
            if kind != "values":
                have.add((kind, f.split(".")[0]))
                if f.endswith(".xml"):
                    have.update(("id", n) for n in re.findall(r'"@\+id/(\w+)"', open(path).read()))
                continue
            for tag, name in re.findall(r'<(\w[\w-]*)\s+(?:type="id"\s+)?name="([\w.]+)"', open(path).read()):
                kind2 = {"string-array": "array", "integer-array": "array", "item": "id"}.get(tag, tag)
                have.add((kind2, name.replace(".", "_")))
    return have


class Source:
    def __init__(self, path):
        self.path = path
        self.text = re.sub(r'"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'|/\*.*?\*/|//[^\n]*',
                           lambda m: m.group(0) if m.group(0)[0] in "\"'" else " ",
                           open(path, encoding="utf-8").read(), flags=re.S)
        self.pkg = (re.findall(r"^package\s+([\w.]+);", self.text, re.M) or [""])[0]
        self.imports = {i.split(".")[-1]: i for i in re.findall(r"^import\s+([\w.]+);", self.text, re.M)}
        self.name = os.path.basename(path)[:-5]
        main = re.findall(r"setContentView\(\s*R\.layout\.(\w+)", self.text)
        main += re.findall(r"(?:rootView|view|contentView|mainView|layout)\s*=\s*\w+\.inflate\(\s*R\.layout\.(\w+)", self.text)
        self.main = main[0] if main else None
        self.host = (re.findall(r"final\s+(\w+)\s+(?:host|activity|this\$0|outer|owner|screen|page|fragment)\s*;", self.text) or [None])[0]

    def qualify(self, simple):
        if "." in simple:
            return simple
        if simple in self.imports:
            full = self.imports[simple]
            return simple if full.rsplit(".", 1)[0] in WIDGETS else full
        if os.path.exists(os.path.join(JAVA, self.pkg.replace(".", "/"), simple + ".java")):
            return self.pkg + "." + simple
        return simple


def analyse(sources, by_name):
    layouts, unplaced = {}, []
    for s in sources:
        var_layout = {}
        events = re.finditer(
            r"(\w+)\s*=\s*(?:\([\w.]+\)\s*)?[\w.()\s]*?inflate\(\s*(?:\w+\s*,\s*)?R\.layout\.(\w+)"
            r"|(?:\(\s*([\w.]+)\s*\)\s*)?(?:\(?\s*([\w.()]+?)\s*\)?\s*\.\s*)?findViewById\(\s*R\.id\.(\w+)\s*\)"
            r"|R\.layout\.(\w+)", s.text)
        for m in events:
            if m.group(2):
                var_layout[m.group(1)] = m.group(2)
                layouts.setdefault(m.group(2), {})
                continue
            if m.group(6):
                layouts.setdefault(m.group(6), {})
                continue
            cast, recv, vid = m.group(3), m.group(4), m.group(5)
            recv = (recv or "").split(".")[-1].rstrip("()") if recv else ""
            target = var_layout.get(recv)
            if target is None and recv in ("", "this", "getActivity", "getWindow", "getView"):
                target = s.main
            if target is None and s.host and s.host in by_name:
                target = by_name[s.host].main
            if target is None:
                target = s.main
            if target is None:
                unplaced.append((s.path, vid))
                continue
            views = layouts.setdefault(target, {})
            cls = s.qualify(cast) if cast and cast[0].isupper() else "View"
            if views.get(vid, "View") == "View":
                views[vid] = cls
    return layouts, unplaced


def words(name):
    parts = [p for p in re.split(r"_+", name) if p and not re.fullmatch(r"(btn|tv|txt|text|img|iv|edit|et|rela|line|ll|rl|lv|m)", p)]
    return " ".join(parts) or name


def colour(name, light=True):
    h = int(hashlib.md5(name.encode()).hexdigest()[:6], 16)
    r, g, b = colorsys.hsv_to_rgb((h % 360) / 360.0, 0.45 if light else 0.7, 0.95 if light else 0.6)
    return int(r * 255), int(g * 255), int(b * 255)


def png(path, rgb, size=24):
    raw = b"".join(b"\0" + bytes(rgb) * size for _ in range(size))
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xFFFFFFFF)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def colour_value(name):
    m = re.search(r"(?<![0-9a-fA-F])([0-9a-fA-F]{6})(?![0-9a-fA-F])", name)
    if m:
        return "#" + m.group(1)
    for word, value in (("transparent", "#00000000"), ("white", "#ffffff"), ("black", "#000000"),
                        ("red", "#e53935"), ("gray", "#9e9e9e"), ("grey", "#9e9e9e"), ("green", "#43a047"),
                        ("blue", "#1e88e5"), ("orange", "#fb8c00"), ("yellow", "#fdd835")):
        if word in name:
            return value
    return "#%02x%02x%02x" % colour(name, light=False)


def dimen_value(name):
    m = re.findall(r"(\d+)", name)
    if m and 0 < int(m[-1]) <= 400:
        return m[-1] + "dp"
    if re.search(r"border|line|divider", name):
        return "1dp"
    if re.search(r"margin|padding|space", name):
        return "8dp"
    return "48dp"


def style_items(name):
    items = []
    m = re.search(r"_(\d{1,2})_", "_" + name + "_")
    if m:
        items.append(("android:textSize", m.group(1) + "sp"))
    c = re.search(r"(?<![0-9a-fA-F])([0-9a-fA-F]{6})(?![0-9a-fA-F])", name)
    if c:
        items.append(("android:textColor", "#" + c.group(1)))
    return items


def xml_escape(text):
    return text.replace("&", "&amp;").replace("<", "&lt;").replace("'", "\\'")


def append_values(fname, entries):
    path = os.path.join(RES, "values", fname)
    body = open(path).read().rsplit("</resources>", 1)[0] if os.path.exists(path) else \
        '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
    with open(path, "w") as f:
        f.write(body + "".join(entries) + "</resources>\n")


def layout_xml(views):
    out = ['<?xml version="1.0" encoding="utf-8"?>\n',
           '<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
           '    android:layout_width="match_parent"\n    android:layout_height="match_parent"\n'
           '    android:orientation="vertical">\n']
    for vid, cls in sorted(views.items()):
        tall = re.search(r"(ListView|GridView|ViewPager|ScrollView|WebView|TabHost|FrameLayout)$", cls)
        attrs = ['android:id="@+id/%s"' % vid, 'android:layout_width="match_parent"',
                 'android:layout_height="%s"' % ("0dp" if tall else "wrap_content")]
        if tall:
            attrs.append('android:layout_weight="1"')
        simple = cls.split(".")[-1]
        if simple in ("Button", "CheckBox", "RadioButton", "ToggleButton") or (simple == "TextView" and vid.startswith("btn")):
            attrs.append('android:text="%s"' % xml_escape(words(vid)))
        elif simple == "EditText":
            attrs.append('android:hint="%s"' % xml_escape(words(vid)))
        if simple == "ImageButton":
            attrs.append('android:contentDescription="%s"' % xml_escape(words(vid)))
        out.append("    <%s\n        %s />\n" % (cls, "\n        ".join(attrs)))
    out.append("</LinearLayout>\n")
    return "".join(out)


def main():
    files = build_files([os.path.relpath(os.path.abspath(a)) for a in sys.argv[1:]])
    sources = [Source(f) for f in files]
    by_name = {s.name: s for s in sources}
    have = existing()
    layouts, unplaced = analyse(sources, by_name)
    wanted = set()
    for s in sources:
        wanted.update(re.findall(r"\bR\.(\w+)\.(\w+)", s.text))
    values = {}
    placed = set()
    for name, views in layouts.items():
        placed.update(views)
        path = os.path.join(RES, "layout", name + ".xml")
        if ("layout", name) not in have:
            os.makedirs(os.path.join(RES, "layout"), exist_ok=True)
            with open(path, "w") as f:
                f.write(layout_xml(views))
        elif os.path.exists(path):
            text = open(path).read()
            missing = {v: c for v, c in views.items() if '"@+id/%s"' % v not in text}
            if missing and text.endswith("</LinearLayout>\n"):
                add = layout_xml(missing).split('android:orientation="vertical">\n', 1)[1]
                with open(path, "w") as f:
                    f.write(text[:-len("</LinearLayout>\n")] + add)
            elif missing:
                print("layout %s lacks %s" % (name, ", ".join(sorted(missing))))
    have = existing()
    for kind, name in sorted(wanted):
        if (kind, name) in have or kind in ("layout",):
            continue
        if kind == "id":
            values.setdefault("ids.xml", []).append('    <item type="id" name="%s"/>\n' % name)
        elif kind == "string":
            values.setdefault("strings.xml", []).append('    <string name="%s">%s</string>\n' % (name, xml_escape(words(name))))
        elif kind == "color":
            values.setdefault("colors.xml", []).append('    <color name="%s">%s</color>\n' % (name, colour_value(name)))
        elif kind == "dimen":
            values.setdefault("dimens.xml", []).append('    <dimen name="%s">%s</dimen>\n' % (name, dimen_value(name)))
        elif kind == "style":
            items = "".join('        <item name="%s">%s</item>\n' % i for i in style_items(name))
            values.setdefault("styles.xml", []).append('    <style name="%s">\n%s    </style>\n' % (name, items))
        elif kind == "drawable":
            os.makedirs(os.path.join(RES, "drawable"), exist_ok=True)
            png(os.path.join(RES, "drawable", name + ".png"), colour(name))
        elif kind == "anim":
            os.makedirs(os.path.join(RES, "anim"), exist_ok=True)
            with open(os.path.join(RES, "anim", name + ".xml"), "w") as f:
                f.write('<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n'
                        '    android:fromAlpha="0.0" android:toAlpha="1.0" android:duration="300" />\n')
        else:
            print("not written: R.%s.%s" % (kind, name))
    for fname, entries in values.items():
        append_values(fname, entries)
    for path, vid in unplaced:
        if vid not in placed:
            print("no layout for R.id.%s (%s)" % (vid, path))


if __name__ == "__main__":
    os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
    main()
