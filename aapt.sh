#!/usr/bin/env bash
# Build step (run by Maven in target/): unzips the AARs that copy-dependencies left in aar/ (the
# app's) and aar-test/ (Robolectric's), puts their jars on the main and test classpaths, and runs
# one aapt over the app's and the libraries' res that makes every R class and resources.ap_.
set -e
res="-S ../src/main/res"; pkgs=com.belrorix.status
mkdir -p classes test-classes generated-sources/r
for aar in aar/*/*.aar aar-test/*/*.aar; do
  dir=${aar%.aar}; unzip -qo $aar -d $dir
  out=classes; case $aar in aar-test/*) [ -e aar/${aar#aar-test/} ] && continue; out=test-classes;; esac
  for jar in $dir/classes.jar $dir/libs/*.jar; do [ -f $jar ] && unzip -qo $jar -d $out -x 'META-INF/*'; done
  [ $out = test-classes ] && continue
  [ -d $dir/res ] && res="$res -S $dir/res"
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -1)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml $res -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ --extra-packages $pkgs
# The app keeps its own Manifest class in src/main/java.
rm generated-sources/r/com/belrorix/status/Manifest.java
