package dsn;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * One node of the menu tree: what selects the kind of entry, and me holds the sub-entries of MENU
 * and MAINMENU entries.
 */
class MenuEntry
{

   /**
    * MAINMENU is kept apart from the values 0 to 2 so the switch below never meets it.
    */
   protected static final int MAINMENU = 99;
   protected static final int MENU     = 0,
                              CHECKBOX = 1,
                              MENUITEM = 2;
   private String             name,
                              des;
   private char               mn;
   private int                what;
   private MenuEntry[]        me;
   private ActionListener     al;

                   // recursively adds the given entries and their submenus
   static void addMenus( Object whereToAdd, MenuEntry[] whatToAdd )
   {
      for ( int i=0; i<whatToAdd.length; i++ )
      {                                               // returns null for menu items, which have no submenu
         // whereToAdd must be a JMenuBar for MAINMENU entries and a JMenu otherwise; me must not
         // be null for menu entries, since it is iterated.
         JMenu recent = whatToAdd[ i ].create( whereToAdd );
         if ( recent != null )
            addMenus( recent, whatToAdd[ i ].me );
      }
   }


                   // package access constructor
   MenuEntry( String       name,
              char         mn,
              String       des,
              int          what,
              ActionListener al,
              MenuEntry[]    me )
   {
      this.name   = name;
      this.mn     = mn;
      this.des    = des;
      this.what   = what;
      this.me     = me;
      this.al     = al;
   }


   /**
    * Creates a submenu as a JMenu in a Menubar or in a JMenu,
    * or a JMenuItem or JCheckBoxMenuItem in a JMenu.
    */
   JMenu create( Object parent )
   {
      if ( what == MENU || what == MAINMENU )
      {
         JMenu newMenu = new JMenu( name );
         newMenu.setMnemonic( mn );
         newMenu.getAccessibleContext().setAccessibleDescription( des );

         // MENU entries go into a JMenu as submenus; MAINMENU entries go onto the JMenuBar.
         if ( what == MENU )   // a submenu isn't added to a Menubar but only to a JMenu as submenu
            ((JMenu) parent).add( newMenu );
         else
            ((JMenuBar) parent).add( newMenu );

         return newMenu;
      }

      AbstractButton mi;   // simple JMenuItem or JCheckBoxMenuItem

      switch ( what )
      {
         case CHECKBOX:
                   // Check boxes start checked.
                   mi = new JCheckBoxMenuItem( name );
                   ((JCheckBoxMenuItem)mi).setState( true );
                   break;

         case MENUITEM:
                   mi = new JMenuItem( name );
                   break;

          // An unknown kind is logged and nothing is added.
          default: Debug.out.println( "Fehler: Borders::MenuEntry::create: what==" + what );
                   return null;
      }
      mi.setMnemonic( mn );

      if ( al != null )   // ActionListener is only needed when a right reaction was given
      {
         mi.addActionListener( al );
      }

      ((JMenuItem) parent).add( mi );
      return null;
   }


   /**
    * ActionListener.
    */
   ActionListener  getAl() { return al; }

   String  getDes()  { return des; }

   MenuEntry[]      getMe() { return me; }

   char    getMn()   { return mn; }

   String  getName() { return name; }

   int getWhat() { return what; }

}
