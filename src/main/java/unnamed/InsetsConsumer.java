/*
 * Collects insets per type into a nine-slot array and then hands them to subclass hooks. setInsets
 * stores one value in the slot of every type bit in a mask. applyInsets merges the first two
 * slots, using the holder's own insets for an empty one, then passes each of three other slots to
 * its optional hook when set.
 */
package unnamed;

public abstract class InsetsConsumer
{
	public final WindowInsetsHolder windowInsets;
	/**
	 * Allocated on first setInsets; while it is null, applyInsets does nothing.
	 */
	public Insets2[] insetsByType;

	public InsetsConsumer()
	{
		this(new WindowInsetsHolder());
	}

	public void setInsets(int typeMask, Insets2 insets) {
		if(this.insetsByType == null) {
			this.insetsByType = new Insets2[9];
		}

		// Tests the nine single bits from 1 to 256; mask 3 covers bits 1 and 2, so both of their
		// slots get the same insets.
		for(int type = 1; type <= 256; type <<= 1) {
			if((typeMask & type) != 0) {
				this.insetsByType[InsetsTypes.indexOf(type)] = insets;
			}
		}

	}

	public final void applyInsets() {
		if(this.insetsByType != null) {
			Insets2 first = this.insetsByType[0];
			Insets2 second = this.insetsByType[1];
			// An empty slot falls back to the holder's current insets of the matching type.
			if(second == null) {
				second = this.windowInsets.impl.getInsetsAtType(2);
			}

			if(first == null) {
				first = this.windowInsets.impl.getInsetsAtType(1);
			}

			this.applyEnd(Insets2.combine(first, second));
			// Slots for types 16, 32 and 64 go to applyTop, applyBottom and applyRight in that
			// order, and only when set.
			Insets2 insets = this.insetsByType[InsetsTypes.indexOf(16)];
			if(insets != null) {
				this.applyTop(insets);
			}

			insets = this.insetsByType[InsetsTypes.indexOf(32)];
			if(insets != null) {
				this.applyBottom(insets);
			}

			insets = this.insetsByType[InsetsTypes.indexOf(64)];
			if(insets != null) {
				this.applyRight(insets);
			}

		}
	}

	public abstract WindowInsetsHolder getInsets();

	public abstract void applyStart(Insets2 insets);

	public abstract void applyEnd(Insets2 insets);

	public void applyTop(Insets2 insets) {
	}

	public void applyRight(Insets2 insets) {
	}

	public void applyBottom(Insets2 insets) {
	}

	public InsetsConsumer(WindowInsetsHolder windowInsets) {
		this.windowInsets = windowInsets;
	}
}
