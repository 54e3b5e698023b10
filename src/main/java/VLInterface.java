/*
 * Builds the main window of a visual programming editor in which the user places icons into a
 * fixed grid of holders and turns them into code and page descriptions. The constructor first
 * reads the menu labels from the .def files and the icon list from iconfile.icf. It then sizes the
 * holder grid from the display panel and builds one button per icon. Clicking an icon button fills
 * the next free holder. The popup and menu items edit, parse and colour the placed icons, or
 * switch the centre of the window between the grid and a page-description panel. A background
 * thread repaints whichever of the two views is current every 50 ms, and the two *_set flags
 * choose between them.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class VLInterface extends JFrame implements ActionListener{ 

	private final String initial_path= "./";
	private final int cols = 12;
	private int NUMBER_OF_ICONS;
	private int width =500, height=600;
	private int display_width = 500, display_height= 448;
	/**
	 * Count of holders in use from the front of iconHolders, which is also the index of the next
	 * holder an icon button fills.
	 */
	private int icon_holder_index = 0;
	private int location_x=100, location_y=50;

	private Container c;
	private int start_x=0, start_y=0;
	private CodeWindow cWindow = new CodeWindow();

	// For displaying the icons
	private JPanel iconPanel;

	// For the programming side
	private JPanel programmingPanel;
	/**
	 * All holders of the grid, in row-major order; the list is filled once by fillIconHolder and
	 * never resized.
	 */
	private ArrayList<IconHolder> iconHolders = new ArrayList<IconHolder>();

	private Icon buttonIcons[];
	private JButton iconButtons[];

	private JPopupMenu popupMenu = new JPopupMenu("Action");


	// Data structures
	private int Tokens[];
	/**
	 * Parallel to icon_name and Tokens: the token text of each icon, used as the action command of
	 * its button.
	 */
	private String names[];
	private String path;

	/**
	 * Image path of each icon, made by prefixing the path line from the icon file to the file name
	 * of each entry.
	 */
	private String icon_name[];
	private String menu_names[] = {"Delete", "Duplicate", "Negate", "Hard code", "Build", "Clear All", "Show Page Description", "Show Editor", "None", "Draw Page", "Connection Tool", "Remove Page"};
	private String file_menu_names[];
	private String project_menu_names[];
	private String edit_menu_names[];
	private String tool_menu_names[];
	private String view_menu_names[];
	private String popup_menu_names[];
	private String gen_pages="Generate Pages";
	/**
	 * Holder the popup actions act on; it is set by mouseMoved, not by clicks.
	 */
	private int current_selected_holder =0;
	private String tokens_string;
	/**
	 * Side of one square holder in pixels, and also the size icons are scaled to; each holder
	 * occupies a step of w+1.
	 */
	private int w;
	private int prev_selected;
	private ImageIcon tempIcon;
	private Image tempImage;

	// For syntax parsing
	private VlParser parser;
	/**
	 * Set after a Generate Pages run so that the next action or drag clears the parse colouring
	 * first.
	 */
	private boolean coloring_on = false;
	private Object[] groups;
	private ArrayList<VLIconGroup> iconGroups= new ArrayList<VLIconGroup>();

	/**
	 * Colours handed to icon groups in turn, wrapping after six groups.
	 */
	private Color[] groupColors = {Color.GREEN, Color.blue, Color.yellow, Color.pink, Color.black, Color.red};
	// For page description
	protected PageDescriptionPanel pdp;
	/**
	 * True while the page-description panel is in the centre of the window; many menu branches
	 * check it.
	 */
	private boolean pdp_set = false;
	private boolean programmingPanel_set = false;

	private PageDescriptionButtonPanel pdbp = new PageDescriptionButtonPanel();

	// Menu related fields
	private JMenu fileMenu = new JMenu("File");
	private JMenu editMenu = new JMenu("Edit");
	private JMenu projectMenu = new JMenu("Project");
	private JMenu toolMenu = new JMenu("Tools");
	private JMenuBar menuBar = new JMenuBar();

	private String codeDescription;
	private String[] codeStrings;

	// Made afresh by each Generate Pages in the page view.
	private PageParser pp;
	
	/**
	 * The call order matters: programmingPanel must exist before fillIconHolder reads its size,
	 * setupIcons sets NUMBER_OF_ICONS before the arrays below are sized, and w must be computed
	 * before icons are scaled.
	 */
	public VLInterface() {

		setTitle("Chronobot Visual Language Programming Interface");

		setSize(width, height);
		setBackground(Color.WHITE);

		setLocation(location_x, location_y);
		setResizable(false);

		programmingPanel = new DisplayPanel(display_width, display_height);

		c = getContentPane();

		setupMenuItemNames(); // reading the menu contents into arrays
		setupIcons();
		fillIconHolder();
		setUpInterface();

		c.add(programmingPanel, BorderLayout.CENTER);
		programmingPanel_set = true;
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		buttonIcons = new ImageIcon[NUMBER_OF_ICONS];
		iconButtons = new JButton[NUMBER_OF_ICONS];
		// Six buttons per row, so for example 14 icons give ceil(14/6.0) = 3 rows.
		iconPanel = new JPanel(new GridLayout((int)Math.ceil(NUMBER_OF_ICONS/6.0),6));

		setJMenuBar(menuBar);

		for(int index =0; index < NUMBER_OF_ICONS; index++) {
			System.out.println(icon_name[index]);
			// The modulo keeps the lookup inside icon_name even if it holds fewer entries than
			// NUMBER_OF_ICONS.
			tempIcon = new ImageIcon(icon_name[index%icon_name.length]);
			tempImage = tempIcon.getImage();
			// Scaled to w×w so that a button image matches the size of a holder in the grid.
			buttonIcons[index] = new ImageIcon(tempImage.getScaledInstance(w,w,Image.SCALE_FAST));
			iconButtons[index] = new JButton(buttonIcons[index]);
			iconButtons[index].setActionCommand(names[index%names.length]);
			iconButtons[index].addActionListener(this);
			iconPanel.add(iconButtons[index]);
		}

		c.add(iconPanel, BorderLayout.SOUTH);
		setVisible(true);


		// Repaints either the grid or the page panel, never both; any exception, including an
		// interrupted sleep, is swallowed and the loop goes on.
		Thread refreshThread = new Thread() {
			public void run() {

				while (true) {
					try {

						sleep(50);

						if(programmingPanel_set) {
							programmingPanel.repaint();
						} else {
							if(pdp_set) {
								pdp.repaint();
							}
						}
					} catch (Exception e) {}
				}
			}
		};
		refreshThread.start();
		
	}




	/**
	 * Reads iconfile.icf, whose first line is the icon count, second line a path prefix, and every
	 * further line has the form "file -> token". The arrays are filled only as far as the lines
	 * go. Any exception prints a message and leaves the rest unset; NUMBER_OF_ICONS stays 0 if the
	 * first line fails.
	 */
	private void setupIcons() {
		// set the icons and tokens
		String temp[] = new String[2];
		int index = 0;
		File icf = new File("./iconfile.icf");

		try {

			BufferedReader in = new BufferedReader(new FileReader(icf));
			String str;
			if((str = in.readLine()) !=null) {
				index = 0;
				NUMBER_OF_ICONS = Integer.parseInt(str);
				icon_name = new String[NUMBER_OF_ICONS];
				Tokens = new int[NUMBER_OF_ICONS];
				names = new String[NUMBER_OF_ICONS];
			}
			//path here
			if((str = in.readLine()) != null) {
				path = str;
				System.out.println(path);
			}
			while ((str = in.readLine()) != null) {

				// temp[0] is the image file name and temp[1] the token; both sides are trimmed
				// before use.
				temp = str.split("->") ;
				// index = 0 => icon_name, index =1 =>token right
				icon_name[index] = new String (path+temp[0].trim());
				System.out.println(temp[0]+" "+temp[1]);
				// The token is stored twice: as an int for the icon and as text for the button's
				// action command.
				Tokens[index] = Integer.parseInt(temp[1].trim());
				names[index] = new String(temp[1].trim());
				index ++;
			}
			System.out.println("END OF FILE");

		} catch (Exception e) {
			System.out.println("ERROR READING ICON FILE"+e);
		}

	}




	/**
	 * Fills the five name arrays from the .def files. Each file begins with an item count,
	 * followed by one label per line. Each file is read in its own try block with errors ignored,
	 * so a missing file leaves only its own array null.
	 */
	private void setupMenuItemNames() {


		int index =0 ;

		File mainmenu = new File("./filemenu.def");
		File edit = new File("./editmenu.def");
		File tools = new File("./toolmenu.def");
		File project = new File("./projectmenu.def");
		File popup = new File("./popupmenu.def");

		try {

			BufferedReader in = new BufferedReader(new FileReader(mainmenu));
			String str;
			if((str = in.readLine()) !=null) {
				file_menu_names= new String[Integer.parseInt(str)];

				while ((str = in.readLine()) != null) {
					file_menu_names[index] = new String(str);
					index++;
				}
			}

		} catch (Exception e) {
		}

		index =0 ;

		try {

			BufferedReader in = new BufferedReader(new FileReader(edit));
			String str;
			if((str = in.readLine()) !=null) {
				edit_menu_names= new String[Integer.parseInt(str)];

				while ((str = in.readLine()) != null) {
					edit_menu_names[index] = new String(str);
					index++;
				}
			}

		} catch (Exception e) {
		}


		index =0 ;

		try {

			BufferedReader in = new BufferedReader(new FileReader(tools));
			String str;
			if((str = in.readLine()) !=null) {
				tool_menu_names= new String[Integer.parseInt(str)];

				while ((str = in.readLine()) != null) {
					tool_menu_names[index] = new String(str);
					index++;
				}
			}

		} catch (Exception e) {
		}


		index =0 ;

		try {

			BufferedReader in = new BufferedReader(new FileReader(project));
			String str;
			if((str = in.readLine()) !=null) {
				project_menu_names= new String[Integer.parseInt(str)];

				while ((str = in.readLine()) != null) {
					project_menu_names[index] = new String(str);
					index++;
				}
			}

		} catch (Exception e) {
		}

		index =0 ;

		try {

			BufferedReader in = new BufferedReader(new FileReader(popup));
			String str;
			if((str = in.readLine()) !=null) {
				popup_menu_names= new String[Integer.parseInt(str)];

				while ((str = in.readLine()) != null) {
					popup_menu_names[index] = new String(str);
					index++;
				}
			}

		} catch (Exception e) {
		}
	}
	private void setUpInterface() {
		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		menuBar.add(projectMenu);
		menuBar.add(toolMenu);
		setUpPopUpMenu();
	}

	/**
	 * Adds one menu item per loaded label to each menu and to the popup, all reporting to this
	 * frame's actionPerformed.
	 */
	private void setUpPopUpMenu() {
		for(int index =0; index< file_menu_names.length; index++) {
			fileMenu.add(makeMenuItem(file_menu_names[index]));
		}

		for(int index =0; index < edit_menu_names.length; index++) {
			editMenu.add(makeMenuItem(edit_menu_names[index]));
		}

		for(int index =0; index < project_menu_names.length; index++) {
			projectMenu.add(makeMenuItem(project_menu_names[index]));
		}

		for(int index =0; index < tool_menu_names.length; index++) {
			toolMenu.add(makeMenuItem(tool_menu_names[index]));
		}
		for(int index= 0; index < popup_menu_names.length; index++) {
			popupMenu.add(makeMenuItem(popup_menu_names[index]));
		}
		// Tools only apply to the page view, so they stay disabled until that view is shown.
		toolMenu.setEnabled(false);
	}


	private JMenuItem makeMenuItem(String name) {
		JMenuItem m = new JMenuItem(name);
		m.addActionListener(this);
		return m;
	}


	/**
	 * Dispatches by comparing the command with labels at fixed positions in the loaded menu
	 * arrays, so the meaning of each item depends on the line order in its .def file. Any command
	 * that matches no label while the grid is shown falls to the last branch and is read as an
	 * icon token.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {

		int index = 0;

		String actionCommand = event.getActionCommand();

		// if click is made elsewhere we will loose color, it doesn't make sense for
		// syntax coloring then
		if(coloring_on) {
			resetSyntaxColors();
		}

		if(actionCommand.equals(edit_menu_names[4])) {
			cWindow.setVisible(true);
		} else if(actionCommand.equals(popup_menu_names[0])) {
			//delete
			iconHolders.get(current_selected_holder).setContainsIcon(false);
			shiftHoldersLeft(current_selected_holder);
			// Keeps icon_holder_index one past the last used holder after the shift; an empty holder
			// removes nothing.
			if(current_selected_holder < icon_holder_index)
				icon_holder_index --;
		} else if(actionCommand.equals(popup_menu_names[1])) {
			//duplicate
			shiftHoldersRight(current_selected_holder);
			// After the shift the selected icon appears twice. For example, A B C with index 3,
			// duplicated at 1, gives A B B C and index 4.
			if(current_selected_holder < icon_holder_index)
				icon_holder_index ++;
		} else if(actionCommand.equals(project_menu_names[0])) {
			// just make sure whether gen pages was called from programming or pdp.
			if(!pdp_set) {

				//If pdp was already set, we have to restart the process of
				//parsing, coloring. So we make pdp null and reset the structures
				pdp = null;
				// A new panel each time, so pages from an earlier run are dropped together with
				// the icon groups that resetStructures clears.
				pdp = new PageDescriptionPanel(display_width, display_height);
				resetStructures();

				// Tokens are collected in holder order, which is the order in which the parser
				// reads the program.
				tokens_string = gatherTokens();

				System.out.println(tokens_string);
				//to update the new tokens
				parser = new VlParser(tokens_string);

				if(!parser.parseCode()) {
					// The parser's error index is taken as a holder index, so the failing icon is
					// the one marked.
					iconHolders.get(parser.getErrorIndex()).setError(true);
				} else {
					codeDescription = parser.getCodeDescription();
					codeStrings = codeDescription.split("\\n");
					parsingDone();
				}

				coloring_on = true;

				cWindow.clearCodeArea();
				cWindow.setCode(tokens_string+"\n");
				// The description is fetched again here so that the code window shows it whether
				// or not parsing succeeded.
				codeDescription = parser.getCodeDescription();
				cWindow.setCode(codeDescription);
				codeStrings = codeDescription.split("\\n");

			} else {
				// In the page view this branch regenerates pages from the existing panel instead
				// of reparsing the grid.
				pdp.generatePages();
				// A fresh parser, so each run writes every page's header again.
				pp = new PageParser();
				pp.parsePageDescription(pdp.getPages());
			}
				
		} else if(actionCommand.equals(popup_menu_names[2])) {
			//negate
			//shift right and put a new negate icon at the current index
			shiftHoldersRight(current_selected_holder);
			// The first entry of the icon file serves as the negate icon inserted at the selected
			// holder.
			iconHolders.get(current_selected_holder).setIcon(new VLIcon(icon_name[0], icon_name[0], Tokens[0]));
			icon_holder_index ++;

		} else if(actionCommand.equals(edit_menu_names[3])) {
			reset();
		} else if(actionCommand.equals(project_menu_names[1])) {
			// Before the first Generate Pages there is no page view to show.
			if(pdp == null)
				return;
			// Swaps the grid out for the page panel; programmingPanel_set is cleared so that the
			// refresh thread repaints pdp instead.
			c.remove(programmingPanel);
			iconPanel.setEnabled(false);
			programmingPanel_set = false;
			programmingPanel.setVisible(false);
			toolMenu.setEnabled(true);
			c.add(pdp, BorderLayout.CENTER);
			pdp_set = true;
			pdp.setVisible(true);
			pdp.setIconGroup(iconGroups);
		}else if(actionCommand.equals(edit_menu_names[1]) && pdp_set) {
			c.remove(pdp);
			pdp_set = false;
			pdp.setVisible(false);
			c.add(programmingPanel, BorderLayout.CENTER);
			programmingPanel_set = true;
			programmingPanel.setVisible(true);
			toolMenu.setEnabled(false);
		}
		else if(actionCommand.equals(tool_menu_names[0])&&  pdp_set) {
			//original
			pdp.setFunctionMode(PageDescriptionPanel.NONE);
		} else if(actionCommand.equals(tool_menu_names[1])&&  pdp_set) {
			//draw pages
			pdp.setFunctionMode(PageDescriptionPanel.PAGE);
		}
		else if(actionCommand.equals(tool_menu_names[2])&&  pdp_set) {
			//connections
			pdp.setFunctionMode(PageDescriptionPanel.CONNECT);
		} else if(actionCommand.equals(edit_menu_names[2])) {
			if(pdp_set) {
				pdp.showPagesCombo();
			}
		} else if(!pdp_set){
			// The token text is parsed back and used as an index into icon_name and Tokens, and
			// the icon goes into the next free holder.
			index = Integer.parseInt(actionCommand);
			iconHolders.get(icon_holder_index++).setIcon(new VLIcon(icon_name[index], icon_name[index], Tokens[index]));

		}
	}

	/**
	 * Clears icons from holder 0 through icon_holder_index inclusive, which is one holder past the
	 * last icon placed.
	 */
	private void reset() {
		resetSyntaxColors();
		for(int index =0; index <=icon_holder_index; index++) {
			iconHolders.get(index).setIcon(null);
		}
		icon_holder_index =0;
		resetStructures();
	}

	private void resetStructures() {
		iconGroups.clear();
		codeDescription = null;
		codeStrings = null;
		cWindow.clearCodeArea();
	}
	/**
	 * Like reset, this runs through icon_holder_index inclusive, so the first empty holder is
	 * cleared as well.
	 */
	private void resetSyntaxColors() {
		for(int count =0 ; count <= icon_holder_index; count++) {
			iconHolders.get(count).setPassedParsing(false);
			iconHolders.get(count).setError(false);
		}
	}

	/**
	 * Holders before icon_holder_index get the passed state. Group i is paired with line i of
	 * codeStrings, so the parser's groups and description lines must be in the same order. Seven
	 * groups would give group 6 the colour at 6 % 6 = 0, green.
	 */
	private void parsingDone() {
		//mark the used holders as parsed and build the colored icon groups

		for(int index = 0; index < icon_holder_index; index ++) {
			iconHolders.get(index).setPassedParsing(true);
		}

		VLIcon[] temp;

		groups = parser.getGroups();
		for(int index =0; index < groups.length; index++) {
			temp = breakIntoIconGroups((String)groups[index]);
			iconGroups.add(new VLIconGroup(index, codeStrings[index], w,w));
			iconGroups.get(index).addIcons(temp);
			iconGroups.get(index).setColor(groupColors[index%groupColors.length]);
		}


	}

	/**
	 * Each group string lists holder indexes separated by colons, for example "0:1:2". The result
	 * holds the icons of holders 0, 1 and 2, in that order.
	 */
	private VLIcon[] breakIntoIconGroups(String str) {
		String[] indexes = str.split(":");
		VLIcon[] temp = new VLIcon[indexes.length];
		for(int index = 0; index < temp.length; index ++) {
			temp[index] = iconHolders.get(Integer.parseInt(indexes[index])).getIcon();
		}
		return temp;
	}

	/**
	 * Appends the token of every holder from 0 through icon_holder_index, each followed by a
	 * space. Three placed icons therefore give four entries.
	 */
	public String gatherTokens() {
		StringBuffer tokens = new StringBuffer();
		for(int count = 0; count <= icon_holder_index; count++) {
			tokens.append(""+iconHolders.get(count).getToken()+" ");
		}
		return tokens.toString();
	}

	/**
	 * Works from the right so that no icon is overwritten before it has been copied. Holder
	 * icon_holder_index+1 receives the old last icon, and holder index keeps its own, so that
	 * holder must exist in the list.
	 */
	public void shiftHoldersRight(int index) {
		for(int count = icon_holder_index+1; count > index; count --) {
			iconHolders.get(count).setIcon(iconHolders.get(count-1).getIcon());
		}
	}

	/**
	 * Each holder from index onward takes its right neighbour's icon. The last holder in the list
	 * keeps its icon, so the shift copies rather than clears the tail.
	 */
	public void shiftHoldersLeft(int index) {
		int s = iconHolders.size();
		for(int count = index; count < s-1; count++) {
			iconHolders.get(count).setIcon(iconHolders.get(count+1).getIcon());
		}
	}
	public void fillIconHolder() {

		// With the 500×448 panel, w = (500 - 12) / 12 = 40.
		w = (programmingPanel.getWidth() - cols)/cols;
		// Despite its name this is the number of holders created: (12 × 448) / 40 = 134. That
		// gives 11 full rows of 12 plus 2 holders.
		int rows = (cols*programmingPanel.getHeight())/w;
		int count = 1;
		while(count<=rows) {
			iconHolders.add(new IconHolder(start_x, start_y, w,w, null));
			if(count % cols ==0) {
				start_x = 0;
				start_y = start_y + w+1;
			}else {
				start_x = start_x +w+1;
			}
			count ++;
		}
	}

	public static void main(String[] args) {
		new VLInterface();
	}


	/**
	 * Index is column + row*12 using integer division by the holder step w+1; at w=40, x=85 and
	 * y=45 give 2 + 1*12 = 14.
	 */
	private int getSelectedIconHolder(int x, int y) {
		// the holders flow in one list; map the x/y position to an index in rows of cols
		return (x/(w+1)+ y/(w+1)*cols);
	}
	/**
	 * Draws the holder grid and turns mouse input into selection, dragging and swapping of icons
	 * between holders.
	 */
	private class DisplayPanel extends JPanel implements MouseMotionListener{

		private Color bgColor = new Color(190,190,155);
		private int selected = 0;
		private int org_x, org_y;
		private IconHolder dummy = null;
		private boolean dragging = false;

		public DisplayPanel(int width, int height) {
			setSize(width, height);
			setBackground(bgColor);
			addMouseListener( new MouseAdapter() {
				public void mousePressed( MouseEvent e ) { 
					checkForPopUp( e );
					// The pressed holder becomes the drag source, and dummy is a copy of it that
					// follows the cursor during a drag.
					selected = getSelectedIconHolder(e.getX(), e.getY());

					org_x = (int)iconHolders.get(selected).getX();
					org_y = (int)iconHolders.get(selected).getY();
					dummy = new IconHolder(org_x, org_y,w, w, iconHolders.get(selected).getIcon());
				}

				public void mouseClicked( MouseEvent e ) {
					checkForPopUp(e);
				}

				public void mouseReleased( MouseEvent e) {

					int end = getSelectedIconHolder(e.getX(), e.getY());
					VLIcon temp = iconHolders.get(end).getIcon();
					// Icons are swapped only when both holders hold one, so dropping on an empty
					// holder leaves the grid unchanged.
					if(temp != null && iconHolders.get(selected).getIcon() != null) {
						iconHolders.get(end).setIcon(iconHolders.get(selected).getIcon());
						iconHolders.get(selected).setIcon(temp);
					}

					dummy = null;
					dragging = false;
				}


				private void checkForPopUp( MouseEvent e ) {

					if ( e.isPopupTrigger() ) {
						//the selected holder is the one where the popupMenu must show up
						popupMenu.show( e.getComponent(), e.getX(), e.getY() );
					}
				}
			} 
					);
			addMouseMotionListener(this);
		}

		/**
		 * The dragged copy is drawn before the holders, so holders it passes over are painted on
		 * top of it.
		 */
		public void paintComponent (Graphics g) {
			int size = iconHolders.size();
			Graphics2D g2d= (Graphics2D)g;

			super.paintComponent(g);

			//this is the dummy icon holder with the icon that we are dragging
			if(dummy != null && dragging) {
				dummy.draw(g2d);
			}
			for(int count = 0; count < size; count++) {

				iconHolders.get(count).draw(g2d);
			}

		}



		@Override
		public void mouseDragged(MouseEvent me) {

			//just a holder with the selected icon

			dragging = true;
			if(coloring_on) {
				resetSyntaxColors();
			}
			// Centres the dragged copy on the cursor; it relies on mousePressed having created
			// dummy first.
			dummy.setFrame(me.getX()- w/2, me.getY()-w/2, w, w);

		}

		@Override
		public void mouseMoved(MouseEvent me) {

			// Clears the previous highlight first, so that at most one holder is highlighted at a
			// time.
			iconHolders.get(prev_selected).setSelected(false);
			int index =0;
			// The holder under the cursor. current_selected_holder, which the popup actions act on,
			// follows the last hover position.
			index = current_selected_holder = getSelectedIconHolder(me.getX(), me.getY());
			if(index < iconHolders.size()) { 
				iconHolders.get(index).setSelected(true);
				prev_selected = index;
			}
		}
	}

	/**
	 * Button row mapping Connect, Set Page and None to the matching function mode of the page
	 * panel.
	 */
	private class PageDescriptionButtonPanel extends JPanel implements ActionListener{

		JButton connectButton = new JButton("Connect");
		JButton pageButton = new JButton("Set Page");
		JButton originalButton = new JButton("None");

		public PageDescriptionButtonPanel () {
			connectButton.addActionListener(this);
			pageButton.addActionListener(this);
			originalButton.addActionListener(this);
			add(connectButton);
			add(pageButton);
			add(originalButton);
		}

		public void paintComponent(Graphics g) {
			super.paintComponent(g);
		}
		@Override
		public void actionPerformed(ActionEvent event) {
			// Each button's action command defaults to its label, so the match is made by button
			// text.
			if(event.getActionCommand().equals(connectButton.getActionCommand())) {
				pdp.setFunctionMode(PageDescriptionPanel.CONNECT);
			} else 	if(event.getActionCommand().equals(pageButton.getActionCommand())) {
				pdp.setFunctionMode(PageDescriptionPanel.PAGE);
			} else if(event.getActionCommand().equals(originalButton.getActionCommand())) {
				pdp.setFunctionMode(PageDescriptionPanel.NONE);
			}
		}

	}
}
