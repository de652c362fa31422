/*
 * Modal login dialog that asks for a user name, partner number and password, plus whether to save
 * the password. The OK button is enabled only while all three text fields are non-empty, and this
 * is re-checked after every typed key. Enter in the password field presses OK and Escape presses
 * Cancel. Either button records its choice and disposes the dialog, so a caller shows it, waits
 * for the modal call to return, then reads getClickedButton and the field getters.
 */
package de.bravania.schnittstellen.fiat.fit.gui;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class LoginDialog extends JDialog {
    /**
     * Result codes returned by getClickedButton.
     */
    public static int OK = 1; 
    public static int CANCELED = 2;
    
    /**
     * Starts as CANCELED, so closing the window through its frame, which only disposes it, also
     * reports a cancel.
     */
    private int buttonClicked = CANCELED;

    // keyTyped kommt, bevor das Feld den Text ändert: erst danach prüfen
    private final Runnable okCheck = new Runnable() {
        public void run() {
            prooveIfOkIsAllowed();
        }
    };
    
    /**
     * The constructors differ only in owner type. Each builds the components, then binds Escape
     * for the whole focused window, so it works whichever field has focus.
     */
    public LoginDialog(Frame owner) {
        super(owner);
        initComponents();
        
        // Esc-Taste soll dasselbe machen wie der Abbrechen-Knopf
        String CANCEL_DIALOG = "cancel-dialog";
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), 
                CANCEL_DIALOG);
        getRootPane().getActionMap().put(CANCEL_DIALOG, 
                new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // doClick runs the cancel button's listener as if it were clicked, so Escape and
                // Abbrechen share one path.
                cancelButton.doClick();
            }
        });
    }

    public LoginDialog(Dialog owner) {
        super(owner);
        initComponents();
        
        // Esc-Taste soll dasselbe machen wie der Abbrechen-Knopf
        String CANCEL_DIALOG = "cancel-dialog";
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), 
                CANCEL_DIALOG);
        getRootPane().getActionMap().put(CANCEL_DIALOG, 
                new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelButton.doClick();
            }
        });
    }
    
    /**
     * Puts the cursor into the user name field when the dialog is first shown.
     */
    private void thisWindowOpened(WindowEvent e) {
        username.requestFocus();
    }

    /**
     * Enter in the password field clicks OK. While OK is disabled the click does nothing, so
     * incomplete input cannot close the dialog this way.
     */
    private void passwordActionPerformed(ActionEvent e) {
        okButton.doClick();
    }

    private void userKeyTyped(KeyEvent e) {
        SwingUtilities.invokeLater(okCheck);
    }

    private void passwordKeyTyped(KeyEvent e) {
        SwingUtilities.invokeLater(okCheck);
    }

    private void dealerIDKeyTyped(KeyEvent e) {
        SwingUtilities.invokeLater(okCheck);
    }

    /**
     * Disposing ends the modal show call in the caller, which then reads the result.
     */
    private void okButtonActionPerformed(ActionEvent e) {
        buttonClicked = OK;
        this.dispose();
    }

    private void cancelButtonActionPerformed(ActionEvent e) {
        buttonClicked = CANCELED;
        this.dispose();
    }

    /**
     * Only meaningful after the dialog has closed. It stays CANCELED unless OK was pressed.
     */
    public int getClickedButton() {
        return buttonClicked; 
    }

    /**
     * getPassword gives a char array, so its length is checked. Example: user "a", partner empty,
     * password "x" makes partnerTyped false, so OK stays disabled until a partner number is typed.
     */
    private void prooveIfOkIsAllowed() {
        boolean userTyped = username.getText().length() > 0;
        boolean partnerTyped = dealerID.getText().length() > 0;
        boolean passwordTyped = password.getPassword().length > 0;
        
        okButton.setEnabled(userTyped && passwordTyped && partnerTyped);
    }

    /**
     * The getters hand out the components themselves. Callers read the entered text and the
     * checkbox state from them after closing, and the dialog does nothing with savePassword
     * itself.
     */
    public JTextField getUsername() {
        return username;
    }

    public JPasswordField getPassword() {
        return password;
    }

    public JTextField getDealerID() {
        return dealerID;
    }

    public JCheckBox getSavePassword() {
        return savePassword;
    }

    /**
     * Creates, configures and lays out every component. It must run before any field or button is
     * touched, which is why both constructors call it first.
     */
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        panel1 = new JPanel();
        titleText = new JLabel();
        panel2 = new JPanel();
        textArea1 = new JTextArea();
        label3 = new JLabel();
        username = new JTextField();
        label1 = new JLabel();
        dealerID = new JTextField();
        label4 = new JLabel();
        password = new JPasswordField();
        savePassword = new JCheckBox();
        textArea2 = new JTextArea();
        panel3 = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        CellConstraints cc = new CellConstraints();

        //======== this ========
        setBackground(Color.white);
        // Closing through the window frame disposes the dialog without changing buttonClicked.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        setTitle("Einloggen im GINA");
        setModal(true);
        // setModal(true) sets application modality, which this line widens to toolkit modality,
        // blocking every window of the same toolkit. The exclusion type keeps this dialog from
        // being blocked by other toolkit-modal dialogs.
        setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
        setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
        setAlwaysOnTop(true);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                thisWindowOpened(e);
            }
        });
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        //======== panel1 ========
        {
            panel1.setBackground(Color.white);
            panel1.setLayout(new BorderLayout());

            //---- titleText ----
            titleText.setText("GINA Fahrzeugimport");
            titleText.setBorder(new EmptyBorder(20, 20, 20, 20));
            titleText.setFont(new Font("Tahoma", titleText.getFont().getStyle() | Font.BOLD, titleText.getFont().getSize()));
            panel1.add(titleText, BorderLayout.CENTER);
        }
        contentPane.add(panel1, BorderLayout.NORTH);

        //======== panel2 ========
        {
            panel2.setBorder(new EmptyBorder(10, 10, 10, 10));
            // There are five columns: labels, a gap, left-aligned inputs, a gap and a growing
            // filler. The rows are the intro text followed by five gap-and-content pairs, so
            // content sits on odd rows 1 through 11.
            panel2.setLayout(new FormLayout(
                "pref, $lcgap, left:pref, $lcgap, pref:grow",
                "pref, 5*($lgap, default)"));

            //---- textArea1 ----
            textArea1.setText("Sie m\u00fcssen die folgenden Authentifikationsparameter von GINA eingeben, um das selektierte Fahrzeug nach GINA zu exportieren");
            textArea1.setWrapStyleWord(true);
            textArea1.setLineWrap(true);
            textArea1.setEditable(false);
            // A null background makes the text area use its container's color, so it reads like a
            // label.
            textArea1.setBackground(null);
            textArea1.setFont(new Font("Tahoma", textArea1.getFont().getStyle(), 11));
            // Spans all five columns so the wrapped text uses the full dialog width.
            panel2.add(textArea1, cc.xywh(1, 1, 5, 1));

            //---- label3 ----
            label3.setText("Benutzername:");
            label3.setLabelFor(username);
            panel2.add(label3, cc.xy(1, 3));

            //---- username ----
            username.setColumns(20);
            username.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    userKeyTyped(e);
                }
            });
            panel2.add(username, cc.xy(3, 3));

            //---- label1 ----
            label1.setText("Partnernummer:");
            panel2.add(label1, cc.xy(1, 5));

            //---- dealerID ----
            dealerID.setColumns(10);
            dealerID.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    dealerIDKeyTyped(e);
                }
            });
            panel2.add(dealerID, cc.xy(3, 5));

            //---- label4 ----
            label4.setText("Passwort:");
            label4.setLabelFor(password);
            panel2.add(label4, cc.xy(1, 7));

            //---- password ----
            password.setColumns(15);
            password.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    passwordKeyTyped(e);
                }
            });
            password.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    passwordActionPerformed(e);
                }
            });
            panel2.add(password, cc.xy(3, 7));

            //---- savePassword ----
            savePassword.setText("Passwort speichern*");
            panel2.add(savePassword, cc.xy(3, 9));

            //---- textArea2 ----
            textArea2.setText("* Das Passwort wird verschl\u00fcsselt auf dem lokalen PC gespeichet");
            textArea2.setWrapStyleWord(true);
            textArea2.setLineWrap(true);
            textArea2.setEditable(false);
            textArea2.setBackground(null);
            textArea2.setFont(new Font("Tahoma", textArea2.getFont().getStyle(), 11));
            panel2.add(textArea2, cc.xywh(1, 11, 5, 1));
        }
        contentPane.add(panel2, BorderLayout.CENTER);

        //======== panel3 ========
        {
            panel3.setLayout(new FlowLayout(FlowLayout.RIGHT));

            //---- okButton ----
            okButton.setText("Ok");
            // Starts disabled because all fields start empty. Only prooveIfOkIsAllowed enables it.
            okButton.setEnabled(false);
            okButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    okButtonActionPerformed(e);
                }
            });
            panel3.add(okButton);

            //---- cancelButton ----
            cancelButton.setText("Abbrechen");
            cancelButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    cancelButtonActionPerformed(e);
                }
            });
            panel3.add(cancelButton);
        }
        contentPane.add(panel3, BorderLayout.SOUTH);
        // pack must come first so the final size is known before setLocationRelativeTo(null)
        // centers the dialog on the screen.
        pack();
        setLocationRelativeTo(null);
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JPanel panel1;
    private JLabel titleText;
    private JPanel panel2;
    private JTextArea textArea1;
    private JLabel label3;
    /**
     * username, dealerID and password are the three fields whose contents decide whether OK is
     * enabled.
     */
    private JTextField username;
    private JLabel label1;
    private JTextField dealerID;
    private JLabel label4;
    private JPasswordField password;
    private JCheckBox savePassword;
    private JTextArea textArea2;
    private JPanel panel3;
    private JButton okButton;
    private JButton cancelButton;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
