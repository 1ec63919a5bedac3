package dsn;

import java.util.Comparator;

/**
 * Implements the comparing of two Objects with lexicographic ordering,
 * here String elements.
 *
 */

public
class StringComparator
implements Comparator
{

      public
   StringComparator()
   {
   }


      public
   int compare( Object element1, Object element2 )
   {
      // Character-wise ordering: "10" sorts before "9". Both elements must be Strings.
      return ((String) element1).compareTo( (String) element2 );
   }


      public
   boolean equals( Object object )
   {
      return super.equals( object );
   }

}
