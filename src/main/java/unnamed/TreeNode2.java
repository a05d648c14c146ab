/*
 * Tree node with string-keyed children, each holding a list of values, and a recursive dump to
 * indented text.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public 
 final class TreeNode2<T> {
   public List<T> values;

   public final HashMap<String, TreeNode2<T>>
                                       children = new HashMap<String, TreeNode2<T>>();

   public String dump(String indentation){
       String dump = indentation + "<value>: " + values+"\n";
       // A leaf ends its text with an empty marker after its value line.
       if(children.isEmpty()) { return dump+indentation+"<empty>";}
       for(Map.Entry<String, TreeNode2<T>> entry: children.entrySet()) {
                // Each child is indented one tab deeper; HashMap iteration leaves sibling order
                // unspecified.
                dump += indentation+ entry.getKey()+":\n"+entry.getValue().dump(indentation+"\t")+"\n";
           }
       return dump;
   }


}
