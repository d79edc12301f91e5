// Stand-in for the support library's ArrayMap (obfuscated name kept): SimpleArrayMap (l) only locks on its class.
package android.support.v4.b;

class a {
}
