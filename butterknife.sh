#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase process-classes) after the main compile (-proc:none).
# $1 = target dir, $2 = class path file. ButterKnife 7.0.1's own processor writes Foo$$ViewBinder for
# each compiled @Bind/@OnClick class that has no committed binder; javac then compiles those binders.
set -euo pipefail
T=$1; CP="$T/classes:$(cat "$2")"
cd "$(dirname "$0")"
gen=$T/generated-sources/butterknife; rm -rf "$gen"; mkdir -p "$gen"
files=()
while IFS= read -r f; do
  base=${f%.java}; rel=${base#src/main/java/}
  ls "$base"\$*ViewBinder.java >/dev/null 2>&1 && continue     # committed binder stays
  [ -f "$T/classes/$rel.class" ] || continue                   # not compiled (excluded) yet
  files+=("$f")
done < <(grep -rlE 'import butterknife\.(Bind|OnClick);' src/main/java | grep -v 'ViewBinder.java$' | sort)
[ ${#files[@]} -gt 0 ] || exit 0
javac -nowarn -proc:only -processor butterknife.internal.ButterKnifeProcessor -cp "$CP" -s "$gen" -d "$gen" "${files[@]}"
mapfile -t binders < <(find "$gen" -name '*.java')
[ ${#binders[@]} -gt 0 ] && javac -nowarn -proc:none -cp "$CP" -d "$T/classes" "${binders[@]}"
echo "butterknife.sh: ${#binders[@]} binders for ${#files[@]} classes"
