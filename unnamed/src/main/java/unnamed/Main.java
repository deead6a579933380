/*
 * Starts the program: reads the settings back, checks the saved registration code, opens the main
 * window and, while unregistered, reminds the user of the evaluation period.
 */
package unnamed;

import javax.swing.SwingUtilities;

public final class Main
{
    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                AppSettings settings = AppSettings.load();
                GlobalSettings.load();
                FilterSettings.load();
                AppState state = AppState.getInstance();
                state.trialEndTime = settings.getTrialEndTime();
                state.registered = LicenseKeyValidator.isValid(settings.getRegistrationCode());
                MainFrame frame = new MainFrame();
                Application.getInstance().setMainFrame(frame);
                frame.setVisible(true);
                if (!state.registered)
                {
                    new TrialReminderDialog(frame).setVisible(true);
                }
            }
        });
    }
}
