/*
 * A clickable rectangle that holds up to five icons side by side, filled with a group colour and
 * placed at a random starting position. Each icon is scaled once when added and painted left to
 * right in slots one width apart; addIcons widens the frame to fit them. The group also keeps
 * string connections leading out of it and a flag marking it as a connection target.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class VLIconGroup extends Rectangle2D.Double
{
  /**
   * Capacity of both arrays, so adding a sixth icon throws ArrayIndexOutOfBoundsException.
   */
  private final int MAXICONS = 5;
  private VLIcon []iconGroup;
  private Image []icons;
  private int group_number=-1;
  private Color groupColor=Color.GREEN;
  private int number_of_icons=0;
  private String groupName;
  private Rectangle2D.Double boundingBox;
  private int width, height;
  private double x, y;
  private String functionDescription;
  private ArrayList<String> connections=new ArrayList<String>();
  private boolean hasConnection=false;
  private boolean isConnectedTo=false;

  public VLIconGroup(int new_group_number, String function, int new_width, 
      int new_height)
  {
    // The start corner falls anywhere in [0, 300) on each axis; x and y cache it for later
    // resizing.
    super(Math.random()*300, Math.random()*300, new_width, new_height);

    group_number = new_group_number;
    iconGroup = new VLIcon [MAXICONS];
    icons = new Image [MAXICONS];
    width = new_width;
    height = new_height;
    functionDescription=function;
    x = this.getX();
    y = this.getY();
  }

  public void addIcon(VLIcon icon)
  {
    iconGroup[number_of_icons] = icon;
		// Shrinks the image to the slot size minus 5 pixels so that, drawn 2 pixels in, it stays
		// inside its slot.
		icons[number_of_icons] = icon.getImage().
            getScaledInstance(width-5, height-5, Image.SCALE_DEFAULT);
		number_of_icons++;
  }

  public void addIcons(VLIcon []icon_array)
  {
    for( int i=0; i < icon_array.length; i++)
    {
      iconGroup[number_of_icons] = icon_array[i];
		  icons[number_of_icons] = icon_array[i].getImage().
          getScaledInstance(width-5, height-5, Image.SCALE_DEFAULT);
		  number_of_icons++;
    }
    // The frame width grows with the icon count: for example, three icons of width 40 give 120,
    // while the height stays one slot.
    this.setFrame(x, y, width*number_of_icons, height);
  } 

  public Rectangle2D.Double getBoundingBox()
  {
    return boundingBox;
  }
  
  public boolean containsPoint(int x, int y)
  {
    Point p = new Point(x,y);
    return this.contains(p); 
  }
  
  public void setColor(Color new_color)
  {
    groupColor = new_color;
  }

  public Color getColor()
  {
    return groupColor;
  }

  public void draw( Graphics2D g2 ) 
  {
    g2.setPaint(groupColor);
    g2.fill(this);

    for (int i=0; i<number_of_icons; i++)
    {
      // Icon i sits in slot i, so with width 40 the third icon starts 82 pixels right of the
      // frame's left edge.
      g2.drawImage(icons[i], (int)this.getX() + i*width + 2, 
          (int)this.getY() + 2, null);
    }
  }
  
  public void setFrame(int newX, int newY, int newWidth, int newHeight)
  {
    // Keeps the cached corner in step so that addIcons re-frames at the new position.
    x = newX;
    y = newY;
    super.setFrame(newX, newY, newWidth, newHeight);
  }
  
  public String getFunctionDescription()
  {
    return functionDescription;
  }

  public void addConnection(String newCon)
  {
    connections.add(newCon);
    hasConnection=true;
  }

  public ArrayList<String> getConnections()
  {
    return connections;
  }

  public boolean hasConnection()
  {
    return hasConnection;
  }

  public void setIsConnectedTo()
  {
    isConnectedTo=true;
  }

  public boolean isConnectedTo()
  {
    return isConnectedTo;
  }


}
