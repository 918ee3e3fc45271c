#!/usr/bin/env python3
"""Recomputes excluded-sources.txt: the paths of src/main/java that do not compile yet.

Starts from an empty list (or, with --keep, from the current one), compiles (mvn -o compile), adds every file
that the Kotlin compiler or javac reports an error in, with that first error as its reason, and repeats until
the build passes. The lines above the marker line are kept as they are (paths kept out for a reason of their own).
Run from the project root after a change that may let more files compile; then commit the list.
"""
import os
import re
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "excluded-sources.txt")
MARKER = "# --- computed by tools/shrink_excluded.py: each path with the first error that keeps it out"
ERROR = re.compile(r"(?:file://)?" + re.escape(ROOT) + r"/target/src-main/([^\s:\[]+\.(?:kt|java))(?::\d+:\d+|:\[\d+,\d+\])?:?\s*(.*)")


def read_list():
    head, computed = [], {}
    with open(LIST) as f:
        lines = f.read().splitlines()
    in_computed = False
    for line in lines:
        if line.startswith(MARKER):
            in_computed = True
            continue
        if not in_computed:
            head.append(line)
            continue
        path, _, reason = line.partition("#")
        if path.strip():
            computed[path.strip()] = reason.strip()
    return head, computed


def write_list(head, computed):
    with open(LIST, "w") as f:
        for line in head:
            f.write(line + "\n")
        f.write(MARKER + "\n")
        for path in sorted(computed):
            reason = computed[path].replace("\n", " ")[:160]
            f.write("%s  # %s\n" % (path, reason) if reason else path + "\n")


def main():
    head, computed = read_list()
    if "--keep" not in sys.argv:
        computed = {}
    for round_no in range(1, 60):
        write_list(head, computed)
        proc = subprocess.run(["mvn", "-B", "-o", "-q", "compile"], cwd=ROOT, capture_output=True, text=True)
        out = proc.stdout + proc.stderr
        if proc.returncode == 0:
            print("round %d: build passes, %d paths kept out" % (round_no, len(computed)))
            return 0
        found = {}
        lines = [re.sub(r"^\[ERROR\]\s*", "", line) for line in out.splitlines()]
        for i, line in enumerate(lines):
            m = ERROR.search(line)
            if m and m.group(1) not in computed and m.group(1) not in found:
                reason = m.group(2).strip()
                if reason == "cannot find symbol" and i + 1 < len(lines) and "symbol:" in lines[i + 1]:
                    reason += " " + lines[i + 1].split("symbol:", 1)[1].strip()
                found[m.group(1)] = reason
        if not found:
            sys.stderr.write(out[-5000:])
            print("round %d: the build fails outside src/main/java; see above" % round_no)
            return 1
        computed.update(found)
        print("round %d: %d more paths kept out" % (round_no, len(found)))
    return 1


if __name__ == "__main__":
    sys.exit(main())
