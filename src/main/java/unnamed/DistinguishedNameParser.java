/*
 * Reads an X.500 principal's distinguished name in its RFC 2253 string form and walks it with a
 * cursor, pos, over chars. readKeyword skips blanks, records the attribute type between tokenStart
 * and tokenEnd, and leaves pos on the first non-space after '='. nextChar decodes one backslash
 * escape starting at pos and leaves pos on its last consumed character. readHexPair is their
 * shared helper that turns two hex digits into a byte value. Each method moves pos, so calls must
 * follow the order of the text, and malformed input ends in IllegalStateException quoting the
 * whole DN.
 */
package unnamed;

import javax.security.auth.x500.X500Principal;

public final class DistinguishedNameParser {
    public int mark;
    public int pos;
    public final String dn;
    public char[] chars;
    public final int length;
    public int tokenEnd;
    public int tokenStart;

    public DistinguishedNameParser(X500Principal x500Principal) {
        this.dn = x500Principal.getName("RFC2253");
        this.length = this.dn.length();
    }

    /*
     * Parses a single hex pair [0-9A-Fa-f]{2}.
     */
    public final int readHexPair(int index) {
        char high;
        int next;
        next = index + 1;
        // Both digits must lie inside the name, so index + 1 has to be below length.
        if (next >= this.length) throw new IllegalStateException("Malformed DN: " + this.dn);
        if ((high = this.chars[index]) >= '0' && high <= '9') {
            high = (char)(high - 48);
        } else if (high >= 'a' && high <= 'f') {
            high = (char)(high - 87);
        } else if (high >= 'A' && high <= 'F') {
            high = (char)(high - 55);
        } else {
            throw new IllegalStateException("Malformed DN: " + this.dn);
        }
        int low = this.chars[next];
        if (low >= 48 && low <= 57) {
            low -= 48;
        } else if (low >= 97 && low <= 102) {
            low -= 87;
        } else if (low >= 65 && low <= 70) {
            low -= 55;
        } else {
            throw new IllegalStateException("Malformed DN: " + this.dn);
        }
        // Example: "4A" gives high 4 and low 'A' - 55 = 10, so 10 + (4 << 4) = 74.
        return low + (high << 4);
    }

    /*
     * Reads the character following a backslash. Special characters are returned as they are; otherwise a hex pair
     * is decoded as UTF-8, its continuation bytes being escaped hex pairs too. Malformed sequences yield '?'.
     */
    public final char nextChar() {
        int next;
        // pos is on the backslash on entry; stepping first makes it the escaped character, and
        // reaching length means the DN ends in a lone backslash.
        this.pos = next = this.pos + 1;
        if (next == this.length) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        char c = this.chars[this.pos];
        if (c == ' ' || c == '%' || c == '\\' || c == '_' || c == '\"' || c == '#') {
            return c;
        }
        switch (c) {
          case '*':
          case '+':
          case ',':
            return c;
          default:
        }
        switch (c) {
          case ';':
          case '<':
          case '=':
          case '>':
            return c;
          default:
        }
        // read up the hex form
        int decoded = this.readHexPair(this.pos);
        // pos now rests on the second hex digit, the last character consumed so far.
        ++this.pos;
        if (decoded < 128) {
            return (char) decoded;
        }
        // A lone continuation byte (128 to 191) or a lead byte above 247 cannot start a sequence.
        if (decoded < 192 || decoded > 247) {
            return '?';
        }

        int extraBytes;
        if (decoded <= 223) {
            decoded &= 31;
            extraBytes = 1;
        } else if (decoded <= 239) {
            decoded &= 15;
            extraBytes = 2;
        } else {
            decoded &= 7;
            extraBytes = 3;
        }

        for (int j = 0; j < extraBytes; j++) {
            next = this.pos + 1;
            this.pos = next;
            // Each continuation byte must itself be written as a backslash followed by a hex pair.
            if (next == this.length || this.chars[this.pos] != '\\') {
                return '?';
            }
            ++this.pos;
            int trailing = this.readHexPair(this.pos);
            ++this.pos;
            if ((trailing & 192) != 128) {
                return '?';
            }
            // Example: \C3\A9 gives lead 195 & 31 = 3 and trailing 169 & 63 = 41, so (3 << 6) + 41
            // = 233.
            decoded = (decoded << 6) + (trailing & 63);
        }

        return (char) decoded;
    }

    /*
     * Parses attribute type keyword - string [a-zA-Z0-9]*
     */
    public final String readKeyword() {
        int i = this.pos;
        while (i < this.length && this.chars[i] == ' ') {
            ++i;
            this.pos = i;
        }
        // Only blanks remained, so there is no further attribute and the caller gets null.
        if (this.pos == this.length) {
            return null;
        }
        this.tokenStart = this.pos;
        ++this.pos;
        do {
            if (this.pos >= this.length) break;
            if (this.chars[this.pos] == '=') break;
            if (this.chars[this.pos] == ' ') break;
            ++this.pos;
        } while (true);
        // Running off the end without meeting '=' or a space means the type has no value.
        if (this.pos >= this.length) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        this.tokenEnd = this.pos;
        // Spaces between the type and '=' are allowed, but the next non-space must be '='.
        if (this.chars[this.pos] == ' ') {
            i = this.pos;
            while (i < this.length && this.chars[i] == ' ') {
                ++i;
                this.pos = i;
            }
            if (this.chars[this.pos] != '=' || this.pos == this.length) {
                throw new IllegalStateException("Unexpected end of DN: " + this.dn);
            }
        }
        // Steps past '=' and skips blanks so pos lands on the first character of the value.
        this.pos = i = this.pos + 1;
        while (i < this.length && this.chars[i] == ' ') {
            ++i;
            this.pos = i;
        }
        if (this.tokenEnd - this.tokenStart > 4
                && this.chars[this.tokenStart + 3] == '.'
                && (this.chars[this.tokenStart] == 'O' || this.chars[this.tokenStart] == 'o')
                && (this.chars[this.tokenStart + 1] == 'I' || this.chars[this.tokenStart + 1] == 'i')
                && (this.chars[this.tokenStart + 2] == 'D' || this.chars[this.tokenStart + 2] == 'd')) {
            this.tokenStart += 4;
        }
        return new String(this.chars, this.tokenStart, this.tokenEnd - this.tokenStart);
    }
}
