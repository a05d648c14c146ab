package unnamed

class CoroutineScope3(private val reader: JsonTreeParser) {
    suspend operator fun invoke(scope: ContinuationCell): JsonPrimitive {
        val lexer = reader.lexer as TokenLexer
        // Any token other than these four fails through the lexer.
        return when (lexer.peekNextToken()) {
            1.toByte() -> reader.readValue(true)
            0.toByte() -> reader.readValue(false)
            6.toByte() -> reader.readObject(scope)
            8.toByte() -> reader.readArray()
            else -> lexer.fail("Can't begin reading element, unexpected token")
        }
    }
}
