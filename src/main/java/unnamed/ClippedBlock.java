/*
 * Splits a byte container into fixed-size blocks: block n is a Block view starting at n times size
 * plus offset, carrying this instance's spacing.
 */
package unnamed;

public final class ClippedBlock extends BlockBase {

  public final int spacing;

  // Constructs one instance when the class is loaded
  static {
    new ClippedBlock(ByteArrayContainers.EMPTY, 1, 1, 1);
  }

  public ClippedBlock(ByteArrayContainer blocks, int first, int step, int spacing) {
    super(blocks, first, step);
    this.spacing = spacing;
  }

  @Override
  public final Block getBlock(int n) {
    // Indices at or past count get the shared empty block.
    if (n >= count) {
      return Block.EMPTY;
    }

    int firstOfBlock = n * size + offset;
    return new Block((ByteArrayContainer) container, firstOfBlock, size,1,spacing);
  }

}
