package dsn;

import java.util.Comparator;

/**
 * Implements the comparing of two Objects with numeric ordering,
 * here Strings holding Integer elements.
 *
 */

public
class IntegerComparator
implements Comparator
{

      public
   IntegerComparator()
   {
   }


      public
   int compare( Object element1, Object element2 )
   {
      // Both elements must be Strings holding decimal integers, otherwise a NumberFormatException
      // or ClassCastException is thrown. "9" sorts before "10".
      return new Integer( (String) element1 ).compareTo( new Integer( (String) element2 ) );
   }


      public
   boolean equals( Object object )
   {
      return super.equals( object );
   }

}
