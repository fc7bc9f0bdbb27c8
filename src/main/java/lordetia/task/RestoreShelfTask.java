/*
 * Restores the database from the shelf backup file, with the usual pre-run backup turned off.
 */
package lordetia.task;

public class RestoreShelfTask extends LordeTiaTask {
    public RestoreShelfTask() {
        super(false);
    }

    @Override
    public void execute() {
        backupDatabase(false);
    }
}
