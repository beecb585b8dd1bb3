/*
 * Pooled Runnable that applies one game event to CageLoader's goals. Each goal whose type equals
 * itemType is matched by value and cage, by cage alone, or unconditionally, depending on the type.
 * A match is applied with extra or finished. The caller fills the fields before the task runs;
 * afterwards the task returns itself to CageLoader's pool.
 */
package garteto.game;

import garteto.birdgame.Goal;

class ItemRefreshTask implements Runnable {
    final CageLoader game;
    /**
     * keyA is compared with a goal's value, or with its cage for type 12; keyB is compared with
     * the cage.
     */
    int keyA;
    int keyB;
    Object payload;
    public int itemType;
    int extra;

    ItemRefreshTask(CageLoader game) {
        this.game = game;
    }

    @Override
    public void run() {
        for(int i = 0; i < game.goals.size(); i++) {
            Goal g = game.goals.get(i);
            
            // Only goals of the task's own type are checked. Counted types (14 to 28) apply to every
            // such goal, and 9 finishes every one.
            if(itemType == g.goalType) {
                switch(itemType) {
                case 1:
                case 2:
                case 4:
                case 10:
                case 29:
                    // Example: keyA 5 and keyB 3 apply only goals with value 5 in cage 3.
                    if(g.value == keyA && g.cage == keyB) {
                        game.applyGoal(g, extra);
                    }
                    break;

                case 9:
                    game.finishGoal(g);
                    break;
                    
                case 12:
                    if(g.cage == keyA) {
                        game.applyGoal(g, extra);
                    }
                    break;
                
                case 14:
                case 15:
                case 16:
                case 18:
                case 21:
                case 25:
                    game.applyGoal(g, extra);
                    break;

                case 28:
                    game.applyGoal(g, extra);
                    break;
                }
            }
        }

        // Freed while holding game.lock; once returned the object may be reused, so its fields
        // must not be read after this.
        synchronized(game.lock) {
            game.pool.free(this);
        }
    }
}
