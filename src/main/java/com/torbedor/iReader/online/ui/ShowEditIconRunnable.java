/*
 * Sets edit-icon visibility once the container is ready. With a back target the icon on the cover
 * itself changes; otherwise the hosting ActivityOnline's icon changes. Each set bit among 1, 2, 8,
 * 0x10, 0x40 and 0x80 repeats the same update, so any one of them gives the same result, and bit
 * 0x20 does nothing.
 */
package com.torbedor.iReader.online.ui;

class ShowEditIconRunnable implements Runnable
	{
		final OnlineCoverController controller;
		final OnlineCoverView coverView;
		final int flags;
		final int visibility;
		ShowEditIconRunnable(OnlineCoverController controller, OnlineCoverView coverView, int flags, int visibility)
		{
			super();
			this.controller = controller;
			this.coverView = coverView;
			this.flags = flags;
			this.visibility = visibility;
		}

		@Override
		public void run()
		{
			// Retries every 20 ms only while both hold. For example, a non-idle container with
			// three children proceeds at once.
			if (!controller.container.isIdle() && controller.container.getChildCount() < 2) {
				coverView.postDelayed(this, 20);
			} else {
				// Example: flags 0x21 updates once through bit 1, while 0x20 alone changes
				// nothing.
				if ((flags & 1) != 0) {
						// hasBackTarget is read when the runnable runs, not when it was posted. A
						// null or non-ActivityOnline context leaves the icon unchanged.
						if (controller.hasBackTarget()) {						
							coverView.setEditIconVisiable(visibility);
						} else if (controller.context != null
								&& controller.context instanceof ActivityOnline) {
							((ActivityOnline) controller.context)
									.setEditIconVisiable(visibility);
						}

				}
				if ((flags & 0x10) != 0) {

					if (controller.hasBackTarget()) {						
						coverView.setEditIconVisiable(visibility);
					} else if (controller.context != null
							&& controller.context instanceof ActivityOnline) {
						((ActivityOnline) controller.context)
								.setEditIconVisiable(visibility);
					}

				}
				if ((flags & 8) != 0) {

					if (controller.hasBackTarget()) {						
						coverView.setEditIconVisiable(visibility);
					} else if (controller.context != null
							&& controller.context instanceof ActivityOnline) {
						((ActivityOnline) controller.context)
								.setEditIconVisiable(visibility);
					}

				}
				if ((flags & 0x40) != 0) {

					if (controller.hasBackTarget()) {
						coverView.setEditIconVisiable(visibility);
					} else if (controller.context != null
							&& controller.context instanceof ActivityOnline) {
						((ActivityOnline) controller.context)
								.setEditIconVisiable(visibility);
					}

				}
				if ((flags & 0x20) != 0) {
						// NO-OP
				}
				if ((flags & 2) != 0) {

					if (controller.hasBackTarget()) {

						coverView.setEditIconVisiable(visibility);
					} else if (controller.context != null
							&& controller.context instanceof ActivityOnline) {
						((ActivityOnline) controller.context)
								.setEditIconVisiable(visibility);
					}

				}
				if ((flags & 0x80) != 0) {

					if (controller.hasBackTarget()) {					
						coverView.setEditIconVisiable(visibility);
					} else if (controller.context != null
							&& controller.context instanceof ActivityOnline) {
						((ActivityOnline) controller.context)
								.setEditIconVisiable(visibility);
					}

				}

			}

		}
	}
