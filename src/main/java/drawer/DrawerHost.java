package drawer;

/** An activity that hosts the navigation drawer. */
public interface DrawerHost {
}
