# Joins the AARs to the build: their classes into target/classes, their resources and the app's into
# target/app.apk with Debian's aapt, and compiles the R classes that aapt writes.
set -e
cd target
rm -rf aar gen
mkdir -p aar gen classes
res= pkgs=
for a in aars/*.aar; do
  d=aar/$(basename "$a" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "../../$a")
  [ ! -f "$d/classes.jar" ] || (cd classes && jar xf "../$d/classes.jar")
  [ ! -d "$d/res" ] || res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk --extra-packages "${pkgs#:}"
javac -nowarn -d classes $(find gen -name '*.java')
