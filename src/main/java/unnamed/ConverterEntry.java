package unnamed;

/**
 * Pairs a source and target class with the converter between them.
 */
public final class ConverterEntry {
	 public final Class sourceType;

	 public final Class targetType;

	 public final TranscoderFactory converter;

	 public ConverterEntry(Class sourceType, Class targetType, TranscoderFactory converter) {
		 this.sourceType = sourceType;
		 this.targetType = targetType;
		 this.converter = converter;
	 }
}
