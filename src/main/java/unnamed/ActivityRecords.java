/*
 * Declares a final subtype of BlockList that adds no members.
 */
package unnamed;

public final class ActivityRecords extends BlockList
{
}
