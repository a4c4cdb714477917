"""Rewrites a library's res/ folder for Debian's aapt (aapt1, API 29), which lacks some of aapt2's
features: each @macro/ reference is replaced by the macro's value; <id> becomes <item type="id">;
<macro>, <overlayable> and <staging-public-group> are dropped; an attr named twice in one
declare-styleable is kept once, and a framework attr there loses the format it may not redefine;
a dimen given in per cent or without a unit becomes a float;
an @id/ reference may come before the @+id/ that declares it."""
import pathlib
import re
import sys
import xml.etree.ElementTree as ET

DROPPED = {"macro", "overlayable", "staging-public-group", "staging-public-group-final"}


def fix_values(path):
    tree = ET.parse(path)
    for parent in list(tree.getroot().iter()):
        seen = set()
        for child in list(parent):
            if child.tag in DROPPED:
                parent.remove(child)
            elif child.tag == "id":
                child.tag = "item"
                child.set("type", "id")
            elif parent.tag == "declare-styleable" and child.tag == "attr":
                if child.get("name", "").startswith("android:"):
                    child.attrib.pop("format", None)
                if child.get("name") in seen:
                    parent.remove(child)
                seen.add(child.get("name"))
            elif child.tag == "dimen" and re.fullmatch(r"[-0-9.]+%?", child.text or ""):
                child.attrib.update(type="dimen", format="float")
                percent = child.text.endswith("%")
                child.tag, child.text = "item", str(float(child.text.rstrip("%")) / (100 if percent else 1))
    tree.write(path, encoding="utf-8", xml_declaration=True)


res = pathlib.Path(sys.argv[1])
files = list(res.glob("*/*.xml"))
macros = {}
for path in res.glob("values*/*.xml"):
    for macro in ET.parse(path).getroot().iter("macro"):
        macros[macro.get("name")] = (macro.text or "").strip()
macro_ref = re.compile(r"@macro/([A-Za-z0-9_.]+)")
for path in files:
    text = path.read_text(encoding="utf-8")
    while macro_ref.search(text):
        text = macro_ref.sub(lambda m: macros[m.group(1)], text)
    if not path.parent.name.startswith("values"):
        text = text.replace('"@id/', '"@+id/')
    path.write_text(text, encoding="utf-8")
    if path.parent.name.startswith("values"):
        fix_values(path)
