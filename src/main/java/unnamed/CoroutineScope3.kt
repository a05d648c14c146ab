/*
 * Reads one JSON element from the tree reader's lexer by peeking the next token without consuming
 * it. It then dispatches to the matching reader routine; object reads run inside this
 * deep-recursive scope.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.AbstractJsonLexer
import kotlinx.serialization.json.internal.JsonTreeReader

class CoroutineScope3(private val reader: JsonTreeReader) {
    suspend operator fun DeepRecursiveScope<Unit, JsonElement>.invoke(): JsonElement {
        val lexer = reader.lexer as AbstractJsonLexer
        return when (lexer.peekNextToken()) {
            1.toByte() -> reader.readValue(true)
            0.toByte() -> reader.readValue(false)
            // Readobject is an extension on the recursive scope, so with(reader) supplies the
            // reader as a second receiver.
            6.toByte() -> with(reader) { this@invoke.readObject() }
            8.toByte() -> reader.readArray()
            else -> lexer.fail("Can't begin reading element, unexpected token")
        }
    }
}
