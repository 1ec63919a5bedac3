package dsn;

/**
 * Implements the logical key to determine the ordering of the objects to store.
 * In its normal implementation it is returned the object itself, which determines
 * a user wether the objects contain a single datafield or individual keys. The DataStructure
 * then needs to know how the datafields are composed, therefore it had to be constructed
 * a wider range of constructors, whereas the keys have to have the data type Object.
 *
 */

public
class IntegerKey
implements Key
{

      public
   IntegerKey()
   {
   }


      public
   Object getKey( Object objectToStore )
   {
      // The stored object is its own key, so the ordering comes entirely from the comparator
      // chosen for the key type.
      return objectToStore;
   }

}
