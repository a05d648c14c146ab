/*
 * Builds one shared iZ when the class is initialised, starting from the configuration and module
 * of HY.d. It first checks the discriminator and indent settings, then copies the configuration
 * with a few fields overridden.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class JsonHolder {

    public static final iZ json;

    static {
        HY jsonDecoder = HY.d;
        Intrinsics.checkNotNullParameter(jsonDecoder, "from");
        QY configuration = jsonDecoder.a;
        Ql classDiscriminatorMode = configuration.p;
        String classDiscriminator = configuration.j;
        boolean useArrayPolymorphism = configuration.i;
        // Array polymorphism is accepted only with the discriminator left at "type" and the mode
        // left POLYMORPHIC. Any other combination throws here, which fails class initialisation,
        // so the first access to json throws ExceptionInInitializerError.
        if (useArrayPolymorphism) {
            if (!Intrinsics.areEqual(classDiscriminator, "type")) {
                throw new IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified");
            }
            if (classDiscriminatorMode != Ql.POLYMORPHIC) {
                throw new IllegalArgumentException("useArrayPolymorphism option can only be used if classDiscriminatorMode in a default POLYMORPHIC state.");
            }
        }
        boolean prettyPrint = configuration.e;
        String prettyPrintIndent = configuration.g;
        // With pretty printing, a custom indent may contain only space, tab, CR and LF: "\t\t"
        // passes, while "--" throws. Without pretty printing, the indent must stay at exactly four
        // spaces.
        if (prettyPrint) {
            if (!Intrinsics.areEqual(prettyPrintIndent, "    ")) {
                for (int i = 0; i < prettyPrintIndent.length(); i++) {
                    char charAt = prettyPrintIndent.charAt(i);
                    if (charAt == ' ' || charAt == '\t' || charAt == '\r' || charAt == '\n') {
                        continue;
                    }
                    throw new IllegalArgumentException("Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ".concat(prettyPrintIndent).toString());
                }
            }
        } else if (!Intrinsics.areEqual(prettyPrintIndent, "    ")) {
            throw new IllegalArgumentException("Indent should not be specified when default printing mode is used");
        }
        Wa0 module = jsonDecoder.b;
        Intrinsics.checkNotNullParameter(module, "module");
        // The new QY copies every field read above unchanged, except that its first two arguments
        // are fixed to true and its sixth to false, whatever HY.d held.
        json = new iZ(new QY(true, true, configuration.c, configuration.d, prettyPrint, false, prettyPrintIndent, configuration.h, useArrayPolymorphism, classDiscriminator, configuration.k, configuration.l, configuration.m, configuration.n, configuration.o, classDiscriminatorMode), module);
    }
}
