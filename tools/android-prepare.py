#!/usr/bin/env python3
"""Android resource/AAR step for a Maven-only build (called by exec-maven-plugin in generate-sources).
1. unpack every AAR copied by maven-dependency-plugin (target/aar/main = compile scope, target/aar/all = +test)
   -> target/aars/<name>/ ; classes.jar (+ libs/*.jar) extracted into target/classes (test-only AARs: target/test-classes)
2. make AAR res/ aapt(v1)-compatible (rescompat.py) and run aapt v1 against framework-res (API 29)
   -> target/generated-sources/r/**/R.java (app package, --extra-packages, every AAR package), target/resources.ap_
3. write com/android/tools/test_config.properties for Robolectric (binary resources mode)
"""
import os, re, sys, zipfile, shutil, subprocess, argparse
p = argparse.ArgumentParser()
p.add_argument('--basedir', default='.')
p.add_argument('--target', default=None)
p.add_argument('--framework', default='/usr/share/android-framework-res/framework-res.apk')
p.add_argument('--max-api', default='29')
p.add_argument('--extra-packages', default='')
p.add_argument('--aapt', default='aapt')
p.add_argument('--app-package', required=True)
a = p.parse_args()
B = os.path.abspath(a.basedir); T = os.path.abspath(a.target or os.path.join(B, 'target'))
here = os.path.dirname(os.path.abspath(__file__))

def unzip(src, dst, only=None):
    with zipfile.ZipFile(src) as z:
        for n in z.namelist():
            if only and not only(n): continue
            if n.endswith('/'): continue
            z.extract(n, dst)

def aars(d):
    return sorted(f for f in os.listdir(d) if f.endswith('.aar')) if os.path.isdir(d) else []
# Some served AARs (SmartRefreshLayout 2.x) are built against the old support library and count on
# the Android Gradle plugin's Jetifier; this maps the names they use onto the AndroidX classes.
JETIFY = [('android/support/annotation/', 'androidx/annotation/'),
          ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
          ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
          ('android/support/v4/content/', 'androidx/core/content/'), ('android/support/v4/app/', 'androidx/fragment/app/'), ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
          ('android/support/v4/view/', 'androidx/core/view/'), ('android/support/v4/widget/', 'androidx/core/widget/'),
          ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView')]

def jetify(data):
    """Rewrites the UTF-8 constants of one class file; other constants are copied as they are."""
    out, i = bytearray(data[:10]), 10
    n = int.from_bytes(data[8:10], 'big'); k = 1
    while k < n:
        tag = data[i]
        if tag == 1:
            ln = int.from_bytes(data[i + 1:i + 3], 'big'); v = data[i + 3:i + 3 + ln]
            for old, new in JETIFY: v = v.replace(old.encode(), new.encode())
            out += bytes([1]) + len(v).to_bytes(2, 'big') + v; i += 3 + ln
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + size]; i += size
        k += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])

def unzip_classes(src, dst):
    with zipfile.ZipFile(src) as z:
        for n in z.namelist():
            if n.startswith('META-INF/') or n.endswith('/'): continue
            data = z.read(n)
            if n.endswith('.class') and b'android/support/' in data: data = jetify(data)
            os.makedirs(os.path.dirname(os.path.join(dst, n)), exist_ok=True)
            open(os.path.join(dst, n), 'wb').write(data)

main = aars(os.path.join(T, 'aar/main')); test = [f for f in aars(os.path.join(T, 'aar/all')) if f not in main]
res_dirs, pkgs = [], []
shutil.rmtree(os.path.join(T, 'aars'), ignore_errors=True)
for scope, names, src_dir, cls_dir in (('main', main, 'aar/main', 'classes'), ('test', test, 'aar/all', 'test-classes')):
    for f in names:
        d = os.path.join(T, 'aars', f[:-4]); os.makedirs(d)
        unzip(os.path.join(T, src_dir, f), d)
        for j in ['classes.jar'] + ['libs/' + x for x in (os.listdir(os.path.join(d, 'libs')) if os.path.isdir(os.path.join(d, 'libs')) else [])]:
            if os.path.exists(os.path.join(d, j)):
                unzip_classes(os.path.join(d, j), os.path.join(T, cls_dir))
        if scope != 'main': continue
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            res_dirs.append(os.path.join(d, 'res'))
        if os.path.exists(os.path.join(d, 'classes.jar')):   # KMP "anchor" stubs have no classes and need no R
            m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
            if m: pkgs.append(m.group(1))

compat = os.path.join(T, 'aar-res-compat'); shutil.rmtree(compat, ignore_errors=True)
subprocess.check_call([sys.executable, os.path.join(here, 'rescompat.py'), a.max_api, compat, '--framework', a.framework] + res_dirs)
gen = os.path.join(T, 'generated-sources/r'); shutil.rmtree(gen, ignore_errors=True); os.makedirs(gen)
extra = [x for x in a.extra_packages.split(':') if x] + pkgs
extra = list(dict.fromkeys(extra))
cmd = [a.aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', os.path.join(B, 'src/main/AndroidManifest.xml'), '-S', os.path.join(B, 'src/main/res')]
for i in sorted((x for x in os.listdir(compat) if x.isdigit()), key=int): cmd += ['-S', os.path.join(compat, i)]
if os.path.isdir(os.path.join(B, 'src/main/assets')): cmd += ['-A', os.path.join(B, 'src/main/assets')]
cmd += ['-I', a.framework, '-J', gen, '-F', os.path.join(T, 'resources.ap_'), '--extra-packages', ':'.join(extra)]
open(os.path.join(T, 'aapt-command.txt'), 'w').write(' '.join(cmd) + '\n')
subprocess.check_call(cmd)

# android attrs unknown to the framework jar were removed from styleables by rescompat.py; give library code
# that still reads R.styleable.<S>_android_<attr> an alias to <S>_<attr> (e.g. ColorStateListItem_android_lStar)
stripped = [l.split() for l in open(os.path.join(compat, 'stripped-attrs.txt')) if l.strip()]
for root, _, fs in os.walk(gen):
    for f in fs:
        if f != 'R.java': continue
        fn = os.path.join(root, f); s = open(fn, encoding='utf-8').read()
        for sty, attr in stripped:
            if f'{sty}_android_{attr}' in s: continue
            m = re.search(rf'public static (final )?int {sty}_{attr}\s*=\s*(\d+);', s)
            if m: s = s.replace(m.group(0), m.group(0) + f'\n        public static {m.group(1) or ""}int {sty}_android_{attr} = {m.group(2)};', 1)
        open(fn, 'w', encoding='utf-8').write(s)

tc = os.path.join(T, 'generated-test-resources/android/com/android/tools'); os.makedirs(tc, exist_ok=True)
# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys
open(os.path.join(tc, 'test_config.properties'), 'w').write(
    f"android_merged_manifest={os.path.join(B, 'src/main/AndroidManifest.xml')}\n"
    f"android_resource_apk={os.path.join(T, 'resources.ap_')}\n"
    f"android_custom_package={a.app_package}\n")
print(f"android-prepare: {len(main)} AARs (+{len(test)} test-only), {len(res_dirs)} res dirs, {len(extra)} R packages")
