import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PageDescriptionPanel extends JPanel
	implements MouseMotionListener{

	// The pages array list purpose is to define pages and the functions belonging to a each page
	public static final short NONE=0;
	public static final short CONNECT=1;
	public static final short PAGE=2;
	
	private final byte PAGE_CONNECTION=1;
	private final byte ICON_CONNECTION=0;	
	private final int MAX_PAGES=10;
	
	private Color bgColor = new Color(190, 190, 155);		//set the background color
	private ArrayList <VLIconGroup>iconGroups;		// a list of the icon groups
	private ArrayList<String> groupConnections = new ArrayList<String>();
	private ArrayList<Line2D.Double> connections = new ArrayList <Line2D.Double>();	// group-to-group connection lines
	private ArrayList<Color> connectionColors = new ArrayList<Color>();
	private ArrayList<Page> pages = new ArrayList <Page>();	// stores page objects
	private Page selectedPage=null;
	private Color selectedColor=Color.BLACK;
	
	private int currently_selected_group = -1;
	private int from_group = -1;
	private int to_group = -1;
	private int size=0;
	MouseListener mouseListener;
	private VLIconGroup selectedGroup;
	private int function = PageDescriptionPanel.NONE;
	private int pos_x, pos_y;
	private Line2D.Double connectLine;
	private boolean first = true;
	private int page_color_index=0;
	private Page dummyPage=null;                                                       
	private int selected_index=-1;
	private Color pageColors[]={Color.RED,Color.BLUE,Color.YELLOW,Color.BLACK,Color.GREEN};
	 
	private Object startObject, endObject;
	private ArrayList<PageDescription> pageDescriptions= new ArrayList<PageDescription>();

private Point startPoint;

private Point endPoint;
private String page_names[]=new String [MAX_PAGES];
private JComboBox pagesCombo;
	//constructor
	public PageDescriptionPanel(int width, int height)
	{
		page_names[0]="---";
		 setSize(width, height+10);
		 pagesCombo = new JComboBox(page_names);
		//anonymous local class to handle mouse clicks 
		 addMouseMotionListener(this);
		
		 mouseListener = new MouseAdapter(){
			public void mouseClicked(MouseEvent e)
			{
				pos_x=e.getX();
				pos_y=e.getY();

					int index = getSelectedGroup(e.getX(), e.getY());
					if(function==PAGE)
					{
						// The index is pre-incremented, so from 0 the first pick is pageColors[1];
						// modulo 5 keeps it inside the array.
						selectedColor=pageColors[++page_color_index % pageColors.length];
						dummyPage = new Page(pos_x,pos_y,0,0,selectedColor);
					}
					else if(index !=-1)
					{
						
						selectedGroup = iconGroups.get(index);
						selectedColor = selectedGroup.getColor();
					}
					
					else
					{
						index = getSelectedPage(e.getX(), e.getY());
						if(index!=-1)
						{
							selectedPage=pages.get(index);
							selectedColor=pages.get(index).getColor();
						}
							
					}
					selected_index = index;
			}
			
			public void mousePressed(MouseEvent e)
			{
					pos_x=e.getX();
					pos_y=e.getY();
					// A press on empty space moves nothing, whatever an earlier click selected.
					selectedGroup = null;
					selectedPage = null;

						if(function==PAGE)
						{
							selectedColor=pageColors[++page_color_index % pageColors.length];
							dummyPage = new Page(pos_x,pos_y,0,0,selectedColor);
						}
						int index = getSelectedGroup(e.getX(), e.getY());
						if(index !=-1)
						{
							selectedGroup = iconGroups.get(index);
							selectedColor = selectedGroup.getColor();
							startObject=selectedGroup;
						}
						else
						{
							index = getSelectedPage(e.getX(), e.getY());
							if(index!=-1)
							{
								selectedPage=pages.get(index);
								selectedColor=pages.get(index).getColor();
								startObject=selectedPage;
							}
						}
						selected_index = index;
				}
			public void mouseReleased(MouseEvent e)
			{
				selectedGroup = null;
				int index = -1;
				// On release a page is checked before a group, while on press a group is checked
				// first; a point over both ends on the page.
				index = getSelectedPage(e.getX(), e.getY());
				if(index==-1)
				{
					index=getSelectedGroup(e.getX(), e.getY());
					if(index!=-1)
					{
						endObject=iconGroups.get(index);
					}
				}
				else
				{
					endObject=pages.get(index);
				}
				if(function==CONNECT)
				{
					// Only allow the connection process when valid pages or valid groups are selected
					//							MUST be of the same type
					if(isValidConnection(selected_index,index)&&startObject.getClass().equals(endObject.getClass()))
					{
						if(connectLine !=null)
						{
							connections.add(connectLine);
							connectionColors.add(selectedColor);
						}
						
						if(startObject instanceof Page)
						{
							((Page)(startObject)).addLink(((Page)(endObject)).getName());
							((Page)(startObject)).addLinkLine(connectLine);
							((Page)(endObject)).addLinkingLine(connectLine);
							// Page-to-page lines are kept only inside the two Page objects, so the
							// line just added to connections is taken off again; only group-to-group
							// lines stay in connections.
							connections.remove(connections.size()-1);
							connectionColors.remove(connectionColors.size()-1);
							
						}
						else
						{
							((VLIconGroup)(startObject)).addConnection(((VLIconGroup)(endObject)).getFunctionDescription());
							((VLIconGroup)(endObject)).setIsConnectedTo();
						}


						
					}
				}
				 if(dummyPage!=null && function==PAGE)
				 {
					String page_name = JOptionPane.showInputDialog(null, "Page Name:");
					if(page_name!=null)
					{
						// add it to the pages list
						pages.add(dummyPage);
					 	dummyPage.setName(page_name);
					}	
				 }
				
				// only fill the page when it was actually added (name dialog not cancelled)
				if (function==PAGE && !pages.isEmpty() && pages.get(pages.size()-1)==dummyPage)
				{
					
					int g;
					int page_ind = pages.size()-1;
					
					// find all icon groups within dummyPage
					for(g=0;g<iconGroups.size();g++)
					{
						if(dummyPage.intersects(iconGroups.get(g)))
						{
							// if we found one, add it to a page!
							pages.get(page_ind).addFunction(iconGroups.get(g));
							// Removing shifts later groups down one slot, so g-- makes the loop
							// test the same slot again.
							iconGroups.remove(g--);
						}
					}
					// find all lines within dummyPage
					for(g=0;g<(connections.size());g++)
					{
						if(dummyPage.intersects(connections.get(g).getBounds2D()))
						{
							// if we found one, add it to a page !
							pages.get(page_ind).addConnection(connections.get(g));
							// connections and connectionColors are parallel lists, so both are removed
							// at the same g; the color is read before its own removal, while g still
							// points at it.
							connections.remove(g);
							pages.get(page_ind).addConnectionColor(connectionColors.get(g));
							// g-- steps back so the element that slid into slot g is not skipped.
							connectionColors.remove(g--);
						}
					}
				}
				
			
				// Clears the in-progress line and page so the next gesture starts fresh.
				connectLine = null;
				dummyPage=null;
				first = true;
			}
		};
		addMouseListener(mouseListener);
	}
	
	public void mouseMoved(MouseEvent evt)
	{
	}
	
	//-----------------------------------
	public void setIconGroup (ArrayList <VLIconGroup> vig)
	{	
		// A copy, so groups moved into pages here do not change the caller's list.
		iconGroups = new ArrayList <VLIconGroup> (vig);
		size = iconGroups.size();
	}
	
	
    public void paintComponent (Graphics g)
	{
		super.paintComponent (g);
		setBackground (bgColor);
		Graphics2D g2 = (Graphics2D)g;

		if(selectedGroup != null)
			selectedGroup.draw(g2);
		
		if(dummyPage != null)
		{
			g2.setColor(selectedColor);
			dummyPage.draw(g2);
		}
		else if(connectLine != null){
			g2.setColor(Color.BLACK);
			g2.draw(connectLine);
		}

		// Groups and pages are drawn before the stored lines, so the lines appear on top.
		for (int i = 0; i < iconGroups.size(); i++)
			iconGroups.get(i).draw(g2);
		for(int i=0;i<pages.size();i++)
			pages.get(i).draw(g2);
		for (int i = 0; i < connections.size(); i++)
		{
			g2.setColor(connectionColors.get(i));
			g2.draw(connections.get(i));
		}
		
	}
	
	//-------------------------------------------------------------
	private int getSelectedGroup(int x, int y)
	{
		Point pt = new Point(x, y);
		for (int i = 0; i < iconGroups.size(); i++)
		{
			if (iconGroups.get(i).contains(pt))
				return i;
		}
		return -1;
	}
	
	
	//----------------------------------------------------------------
	// return -1 means no selection is made
	//----------------------------------------------------------------
	private int getSelectedPage(int x, int y)
	{
		Point pt = new Point(x, y);
		for (int i = 0; i < pages.size(); i++)
		{
			if (pages.get(i).contains(pt))
			{
				return i;
			}
		}
		return -1;
	}
	
	
	//-----------------------------------------------------------
	private boolean isValidConnection(int a, int b)
	{
	    // -1 means nothing was hit; the same index twice would link an item to itself.
	    if ((a != -1) && (b != -1))
		{
			if(a == b)
				return false;
		    else // we found a valid connection between icon groups!
			return true;
		}
		else
		{
			// invalid connection between icon groups
			return false;
		}
	}

	public void mouseDragged(MouseEvent e) {
		int x=e.getX();
		int y=e.getY();
		if(function==CONNECT){
			connectLine = new Line2D.Double(new Point2D.Double(pos_x,pos_y),new Point2D.Double(x, y));
		}
		else if(function == PAGE)
		{
			// The press point and the cursor are opposite corners, whichever way the drag goes.
			dummyPage.setFrameFromDiagonal(pos_x, pos_y, x, y);
		}
		else if(selectedGroup !=null)
		{
			int width = (int)selectedGroup.getWidth();
			int height = (int)selectedGroup.getHeight();
			// Centers the group on the cursor; a width of 51 shifts it left by 25 through integer
			// division.
			selectedGroup.setFrame(e.getX()-(width/2),e.getY()-(height/2), width, height);
		}
		else if(selectedPage!=null)
		{
			int width = (int)selectedPage.getWidth();
			int height = (int)selectedPage.getHeight();
			selectedPage.setFrame(e.getX()-(width/2),e.getY()-(height/2), width, height);
		}
	}
	public void setFunctionMode(short i)
	{
		function = i;
	}
	public void generatePages()
	{
		pageDescriptions.clear();
		for (int i =0;i<pages.size();i++)
		{
			// The id is the page's position in pages.
			PageDescription pd_temp =makePageDescription(pages.get(i),i);
			pageDescriptions.add(pd_temp);
			System.out.println(pages.get(i).toString());
		}	
		System.out.println(pageDescriptions.toString());
	}
	public ArrayList<PageDescription> getPages()
	{
		return pageDescriptions;
	}
	private PageDescription makePageDescription(Page page, int id)
	{
		PageDescription pd;
		ArrayList<FunctionDescription> functions= new ArrayList<FunctionDescription>();
		pd = new PageDescription(page.getName(),id);
		ArrayList<VLIconGroup> groups= page.getFunctions();
		pd.setLinks(page.getLinks());
		for(int i =0;i<groups.size();i++)
		{
			FunctionDescription fd = new FunctionDescription(groups.get(i).getFunctionDescription());
			fd.setPage(pd);
			pd.addFunction(fd);
			if(groups.get(i).isConnectedTo())
			{ 
				fd.setIsDependent();
			}
		}
		// Dependents are looked up among the page's functions, so all of them are added first.
		for(int i =0;i<groups.size();i++)
		{
			FunctionDescription fd = pd.getFunctions().get(i);
			if(groups.get(i).hasConnection())
			{

				for(int j =0;j<groups.get(i).getConnections().size();j++)
				{

					// Connections are the function descriptions stored when the groups were
					// connected.
					fd.addDependent(groups.get(i).getConnections().get(j));
				}		
			}
		}
		return pd;
		
	}
	
	private void unsetPage(int page_num)
	{
		ArrayList<VLIconGroup> groups= pages.get(page_num).getFunctions(); 
		for (int i =0;i<groups.size();i++)
			iconGroups.add(groups.get(i));
		pages.remove(page_num);
		
	}			
	public void showPagesCombo()
	{
		String remove_page = null;
		int page_to_remove =-1;

		remove_page= JOptionPane.showInputDialog(this, "Page Number:"); 
		if(remove_page!=null)
		{
			// The entry is a zero-based position in pages; text that is not a number throws
			// NumberFormatException.
			page_to_remove = Integer.parseInt(remove_page);
			unsetPage(page_to_remove);
		}

		
	}
}
