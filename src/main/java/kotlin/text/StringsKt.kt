/*
 * Provides top-level functions with single-letter names, each forwarding to one Kotlin standard
 * String or CharSequence call, some with fixed arguments such as ".xml", "Infinity" or ignoreCase
 * true. The file-level annotations place them in the JVM multifile facade class StringsKt. Several
 * of them differ only in how a missing delimiter is handled: some return an empty string and
 * others return the whole text.
 */
@file:JvmName("StringsKt")
@file:JvmMultifileClass

package kotlin.text

import android.text.SpannableStringBuilder

fun A(text: CharSequence, char: Char): Boolean = text.startsWith(char)

fun B(text: String, prefix: String): Boolean = text.startsWith(prefix)

fun C(text: String, prefix: String, startIndex: Int): Boolean = text.startsWith(prefix, startIndex)

/**
 * Returns an empty string when delimiter is absent, e.g. D("key=val", "=") gives "val" and
 * D("key", "=") gives an empty string, whereas F gives "key".
 */
fun D(text: String, delimiter: String): String = text.substringAfter(delimiter, "")

fun E(text: String): String = text.substringAfter('$')

fun F(text: String, delimiter: String): String = text.substringAfter(delimiter)

/**
 * G("photo.png") gives "png" and a name with no dot gives an empty string, while H returns the
 * whole text when its delimiter is missing.
 */
fun G(text: String): String = text.substringAfterLast('.', "")

fun H(text: String, delimiter: Char): String = text.substringAfterLast(delimiter)

fun I(text: String, delimiter: Char): String = text.substringBefore(delimiter)

fun J(text: String, delimiter: String): String = text.substringBefore(delimiter)

/**
 * K returns an empty string when there is no dot, while L and M return the whole text.
 */
fun K(text: String): String = text.substringBeforeLast(".", "")

fun L(text: String): String = text.substringBeforeLast('.')

fun M(text: String): String = text.substringBeforeLast(".")

fun N(text: String): String = text.trimMargin()

fun a(builder: StringBuilder, vararg values: String) {
    builder.append(*values)
}

/**
 * The second argument is an exclusive end index fixed at 8, so startIndex 2 yields six chars; it
 * throws if startIndex exceeds 8 or chars is shorter than 8.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
fun b(chars: CharArray, startIndex: Int): String = chars.concatToString(startIndex, 8)

fun c(text: String, other: String): Boolean = text.contains(other, true)

fun d(text: CharSequence, char: Char): Boolean = text.contains(char)

fun e(text: CharSequence, other: CharSequence): Boolean = text.contains(other)

fun f(text: String): String = text.drop(1)

fun g(text: CharSequence): Boolean = text.endsWith(".xml")

fun h(text: CharSequence, char: Char): Boolean = text.endsWith(char)

fun i(text: String, suffix: String): Boolean = text.endsWith(suffix)

fun j(text: String, other: String): Boolean = text.equals(other, true)

// mask is a default-argument mask: bit 2 selects the default start index
fun k(text: CharSequence, char: Char, startIndex: Int, mask: Int): Int =
    text.indexOf(char, if ((mask and 2) != 0) 0 else startIndex)

fun l(text: CharSequence, string: String): Int = text.indexOf(string)

// mask is a default-argument mask: bit 2 selects the default start index
fun m(text: String, char: Char, startIndex: Int, mask: Int): Int =
    text.lastIndexOf(char, if ((mask and 2) != 0) text.lastIndex else startIndex)

fun n(text: String, chars: CharArray): Int = text.lastIndexOfAny(chars)

/**
 * Left-pads with zeros, e.g. o("7", 3) gives "007"; text that already has length chars or more is
 * returned unchanged.
 */
fun o(text: String, length: Int): String = text.padStart(length, '0')

/**
 * Compares length chars of text from startIndex with the start of "Infinity", ignoring case, e.g.
 * p("-inf", 1, 3) is true.
 */
fun p(text: String, startIndex: Int, length: Int): Boolean =
    text.regionMatches(startIndex, "Infinity", 0, length, true)

/**
 * Returns a subsequence without the suffix if present, otherwise one covering the whole builder;
 * the builder itself is not modified.
 */
fun q(builder: SpannableStringBuilder, suffix: String): CharSequence = builder.removeSuffix(suffix)

fun r(text: String, suffix: String): String = text.removeSuffix(suffix)

fun s(text: String, count: Int): String = text.repeat(count)

fun t(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue, true)

fun u(text: String, oldChar: Char, newChar: Char): String = text.replace(oldChar, newChar)

fun v(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)

fun w(text: String, oldValue: String, newValue: String): String = text.replaceFirst(oldValue, newValue)

fun x(text: CharSequence, delimiters: CharArray): List<String> = text.split(*delimiters)

// mask is a default-argument mask: bit 4 selects the default limit
fun y(text: CharSequence, delimiters: Array<String>, limit: Int, mask: Int): List<String> =
    text.split(*delimiters, limit = if ((mask and 4) != 0) 0 else limit)

/**
 * Same as C but ignores case.
 */
fun z(text: String, prefix: String, startIndex: Int): Boolean = text.startsWith(prefix, startIndex, true)
