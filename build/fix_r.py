"""Gives the generated R classes back the framework attributes that Debian's aapt (API 29) can't
link and build/prepare.sh strips from the libraries' resources: android:lStar (API 31) in
ColorStateListItem, which androidx.core reads as R.styleable.ColorStateListItem_android_lStar.
The attribute's id is inserted in the styleable's sorted array and the indices renumbered."""
import pathlib
import re
import sys

ADDED = {"ColorStateListItem": ("android_lStar", 0x01010647)}

for path in pathlib.Path(sys.argv[1]).rglob("R.java"):
    text = path.read_text(encoding="utf-8")
    for styleable, (field, attr) in ADDED.items():
        array = re.search(r"public static final int\[\] %s = \{([^}]*)\};" % styleable, text)
        if not array or "%s_%s" % (styleable, field) in text:
            continue
        old = [int(v, 16) for v in array.group(1).replace(",", " ").split()]
        new = sorted(old + [attr])
        text = text.replace(array.group(0), "public static final int[] %s = {\n            %s\n        };"
                            % (styleable, ", ".join("0x%08x" % v for v in new)))
        text = re.sub(r"public static final int (%s_\w+) = (\d+);" % styleable,
                      lambda m: "public static final int %s = %d;" % (m.group(1), new.index(old[int(m.group(2))])), text)
        text = text.replace("public static final int[] %s = {" % styleable,
                            "public static final int %s_%s = %d;\n        public static final int[] %s = {"
                            % (styleable, field, new.index(attr), styleable), 1)
    path.write_text(text, encoding="utf-8")
